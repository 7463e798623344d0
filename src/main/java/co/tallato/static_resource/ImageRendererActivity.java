/*
 * Reads a title and a file name from the launching intent, shows the title, and puts an
 * ImageRendererFragment for that file name into the container view, with the hamburger menu turned
 * off.
 */
package co.tallato.static_resource;

import android.os.Bundle;

import co.tallato.base.MasterActivity;
import co.tallato.tgt.R;

public class ImageRendererActivity extends MasterActivity {
    private String title;
    private String filename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If either extra is absent, getStringExtra returns null, so setTitle and the fragment
        // receive null.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            filename = getIntent().getStringExtra("filename");
        }
        setTitle(title);
        // Runs on every creation, including recreation, so any fragment restored into the
        // container is replaced by a fresh one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, ImageRendererFragment.newInstance(filename))
                .commit();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_image_renderer;
    }

    @Override
    protected boolean useHamburgerMenu() {
        return false;
    }
}
