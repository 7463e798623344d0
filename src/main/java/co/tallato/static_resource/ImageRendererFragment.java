/*
 * Shows one drawable, chosen by name, in an ImageView. newInstance stores the name in the
 * arguments, onCreate reads it back, onViewCreated binds imageView, and onStart, which comes after
 * the view exists, turns the name into a resource id through the injected ConfHelper and hands it
 * to Glide.
 */
package co.tallato.static_resource;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.tallato.CustomerMobileApp;
import co.tallato.helpers.ConfHelper;
import co.tallato.tgt.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import javax.inject.Inject;

public class ImageRendererFragment extends Fragment {
    private String filename;

    @Inject
    ConfHelper confHelper;

    @BindView(R.id.photoView)
    ImageView imageView;

    /**
     * Injection runs in the constructor, so confHelper is set before any lifecycle callback,
     * including for instances the framework rebuilds through this no-argument constructor.
     */
    public ImageRendererFragment() {
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    public static ImageRendererFragment newInstance(String filename) {
        ImageRendererFragment fragment = new ImageRendererFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate, or filename stays null.
        args.putString("FILENAME", filename);
        fragment.setArguments(args);
        return fragment;
    }

    private void showImage(String filename) {
        // ConfHelper turns the name into an integer id; Glide then loads the image for that id
        // into imageView, caching on disk with the ALL strategy.
        int id = confHelper.getDrawableRes(filename);
        Glide.with(getActivity()).load(id).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            filename = getArguments().getString("FILENAME");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_renderer, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // An exception thrown while showImage runs is shown as a short toast with its message
        // instead of crashing the screen.
        try {
            showImage(filename);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Error! " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills imageView from the inflated view; showImage in onStart relies on this having run.
        ButterKnife.bind(ImageRendererFragment.this, view);
    }
}
