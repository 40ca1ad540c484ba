package com.mivorio.dev706158.app794870;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo screen: the photo with its title and caption, which can be shown or
 * hidden. A long press on the photo opens the screen's context menu.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTION_STATE = "captionState";

    private ImageCache imageCache;
    private TextView titleView;
    private TextView captionView;

    static PhotoViewerFragment newInstance(final String path, final String title, final String caption,
                                           final boolean captionState, final ImageCache imageCache) {
        Bundle arguments = new Bundle();
        arguments.putString(PATH, path);
        arguments.putString(TITLE, title);
        arguments.putString(CAPTION, caption);
        arguments.putBoolean(CAPTION_STATE, captionState);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(arguments);
        // This field is not part of the arguments, so it is lost on recreation. onCreateView then
        // reloads the shared cache.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (imageCache == null) {
            // A page the pager restores after recreation is built without newInstance.
            imageCache = ImageCache.from(getActivity());
        }
        View page = inflater.inflate(R.layout.photo_viewer_page, container, false);

        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        String path = arguments.getString(PATH);
        // The tag records the path this view waits for. ThumbnailTask shows its result only while
        // the tag still matches.
        photo.setTag(path);
        // On a miss, get() starts the load and returns null, and the task sets the image later.
        BitmapDrawable drawable = imageCache.get(path, new ThumbnailTask(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
        }
        // Registered with the activity, so a long press goes to the activity's context menu
        // handling.
        getActivity().registerForContextMenu(photo);

        titleView = (TextView) page.findViewById(R.id.title);
        titleView.setText(arguments.getString(TITLE));
        captionView = (TextView) page.findViewById(R.id.caption);
        captionView.setText(arguments.getString(CAPTION));
        // No fade while building the page, so a restored hidden caption stays hidden without
        // animating.
        setCaptionsVisible(arguments.getBoolean(CAPTION_STATE), false);
        return page;
    }

    /**
     * Shows or hides the title and caption, fading them in or out when fade is true; a page whose
     * view is not built yet keeps the state for it.
     */
    void setCaptionsVisible(final boolean visible, final boolean fade) {
        // Stored in the arguments first, so a page not yet built picks up the state in
        // onCreateView.
        getArguments().putBoolean(CAPTION_STATE, visible);
        if (titleView == null) {
            return;
        }
        for (View view : new View[]{titleView, captionView}) {
            // INVISIBLE keeps the views' space, so toggling does not shift the layout.
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            if (fade) {
                // Posted, so the animation starts after the visibility change is applied.
                view.post(new AnimationStarter(view, AnimationUtils.loadAnimation(getActivity(),
                        visible ? android.R.anim.fade_in : android.R.anim.fade_out)));
            }
        }
    }
}
