package co.tallato.static_resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.tallato.tgt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PdfRendererFragment extends Fragment {
    private ParcelFileDescriptor fileDescriptor;
    private String fileName;
    private PdfRenderer renderer;
    private PdfRenderer.Page currentPage;
    /**
     * Page to show at the next onStart: 0, the saved-state value, or the page that was open when
     * the renderer closed.
     */
    private int pageIndex;

    @BindView(co.tallato.sdk.R.id.image)
    ImageView imageView;

    @BindView(R.id.next)
    Button buttonNext;

    @BindView(R.id.previous)
    Button buttonPrevious;

    /**
     * Closes PdfRenderer and related resources
     *
     * @throws IOException when cannot close the fileDescriptor
     */
    private void closeRenderer() throws IOException {
        if (null != this.currentPage) {
            // Remember the page so it can be shown again once the renderer is reopened.
            this.pageIndex = this.currentPage.getIndex();
            this.currentPage.close();
            this.currentPage = null;
        }
        // Pairs with openRenderer in onStart; the renderer and descriptor are reopened each time
        // the fragment starts.
        if (null != this.renderer) {
            this.renderer.close();
            this.renderer = null;
        }
        if (null != this.fileDescriptor) {
            this.fileDescriptor.close();
            this.fileDescriptor = null;
        }
    }


    /**
     * Creates a new instance of the PdfRendererFragment.
     *
     * @param filename name of the PDF file in the assets
     * @return The new instance of PdfRendererFragment.
     */
    public static PdfRendererFragment newInstance(String filename) {
        PdfRendererFragment fragment = new PdfRendererFragment();
        Bundle args = new Bundle();
        args.putString("FILENAME", filename);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets up a {@link PdfRenderer} and related resources.
     *
     * @param context context of the activity
     * @throws IOException IO exception when opening the PDF file
     */
    private void openRenderer(Context context) throws IOException {
        // PdfRenderer needs a file descriptor, which can't be obtained directly from the assets,
        // so the PDF is copied from the assets into the cache directory and opened from there.
        File file = new File(context.getCacheDir(), fileName);
        // An existing cached copy is reused as is, so the asset is copied only once per cache
        // lifetime.
        if (!file.exists()) {
            try (InputStream asset = context.getAssets().open(fileName);
                 FileOutputStream output = new FileOutputStream(file)) {
                // Copies in 1024-byte chunks; the last read may be shorter, so only size bytes are
                // written.
                final byte[] buffer = new byte[1024];
                int size;
                while ((size = asset.read(buffer)) != -1) {
                    output.write(buffer, 0, size);
                }
            } catch (IOException e) {
                file.delete();
                throw e;
            }
        }
        // Read-only is enough because the file is only rendered.
        fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        // Renderer for the pages of the PDF.
        if (fileDescriptor != null) {
            renderer = new PdfRenderer(fileDescriptor);
        }
    }

    /**
     * Shows the specified page of PDF to the screen.
     *
     * @param index The page index.
     */
    private void showPage(int index) {
        // An index past the last page is ignored; with 3 pages, index 3 returns and the current
        // page stays shown.
        if (renderer.getPageCount() <= index) {
            return;
        }
        // Close the current page before opening another one.
        if (null != currentPage) {
            currentPage.close();
        }
        // Open the requested page.
        this.currentPage = this.renderer.openPage(index);
        // ARGB_8888 takes 4 bytes per pixel, so a 612 by 792 page needs 612 × 792 × 4 = 1,938,816
        // bytes.
        Bitmap bitmap = Bitmap.createBitmap(currentPage.getWidth(), currentPage.getHeight(), Bitmap.Config.ARGB_8888);
        // Pass null as the clip rect to render the whole page.
        currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        // Display the page.
        imageView.setImageBitmap(bitmap);
        updateUi();
    }

    /**
     * Updates the state of "next" and "previous" button according to current page.
     */
    private void updateUi() {
        int index = this.currentPage.getIndex();
        int pageCount = renderer.getPageCount();
        // Previous is disabled on the first page and next on the last; with 3 pages, index 2 gives
        // 3 < 3, so next is off.
        buttonPrevious.setEnabled(0 != index);
        buttonNext.setEnabled(index + 1 < pageCount);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fileName = getArguments().getString("FILENAME");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pdf_renderer, container, false);
    }

    @OnClick(R.id.next)
    public void onNextButtonClick() {
        // Show the next page.
        int index = currentPage.getIndex();
        showPage(index + 1);
    }

    @OnClick(R.id.previous)
    public void onPreviousButtonClick() {
        // Show the previous page.
        int index = currentPage.getIndex();
        showPage(index - 1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // After onStop the page is already closed, so the index remembered by closeRenderer is
        // saved instead.
        if (null != currentPage) {
            outState.putInt("current_page_index", currentPage.getIndex());
        } else {
            outState.putInt("current_page_index", pageIndex);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            openRenderer(getActivity());
            // Shows pageIndex, which onViewCreated or closeRenderer set before this runs.
            showPage(pageIndex);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error! " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onStop() {
        try {
            // Closed before super.onStop so no page or descriptor stays open while the fragment is
            // stopped.
            closeRenderer();
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(PdfRendererFragment.this, view);
        // Reset here, then restored from saved state; onViewCreated runs before onStart, so the
        // first showPage uses this value.
        pageIndex = 0;
        if (null != savedInstanceState) {
            pageIndex = savedInstanceState.getInt("current_page_index", 0);
        }
    }
}
