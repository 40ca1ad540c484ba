/**
 * Every test draws with real pixels, so a test can tell the placeholder photos apart by colour.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.mivorio.dev706158.app794870;

import org.robolectric.annotation.GraphicsMode;
