package com.mivorio.dev706158.app794870;

/**
 * Told which photo of the index was tapped.
 */
interface PhotoSelectionListener {

    /**
     * Takes the tapped photo's position in the index, counted from zero.
     */
    void openPhoto(int photoIndex);
}
