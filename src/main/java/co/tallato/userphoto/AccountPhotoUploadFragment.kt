/*
 * Lets the user take a photo with the camera or pick one from the gallery, crops it to a square
 * with UCrop, previews the crop and uploads it through AccountPhotoViewModel. Clicks on the select
 * or try-again buttons open a bottom sheet. Its options check permissions and launch the camera or
 * gallery intent. onActivityResult sends either result into startCropActivity, and the crop result
 * switches the screen into its confirm state and stores destinationUri. The upload button sends
 * that file's path to the view model, and a value on uploadUserPhoto pops the back stack.
 * cameraPhotoPath is kept in the saved instance state so it survives recreation while the camera
 * app is in front, and onViewCreated sets up the view model and sheet before it registers the
 * listeners and observers that use them.
 */
package co.tallato.userphoto

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import co.tallato.CustomerMobileApp
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.userphoto.UserPhoto
import co.tallato.tgt.R
import co.tallato.widgets.emptystateview.EmptyStateLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.snackbar.Snackbar
import com.yalantis.ucrop.UCrop
import kotlinx.android.synthetic.main.fragment_user_photo_upload.*
import java.io.File
import java.io.IOException

class AccountPhotoUploadFragment : BaseMvvmFragment() {

  /**
   * Written by createImageFile when the type is "camera" and read back when the camera returns
   * RESULT_OK; the camera writes its full image to this file rather than returning it in the
   * result intent.
   */
  private var cameraPhotoPath: String? = null
  private var cropPhotoPath: String? = null
  private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
  /**
   * Output Uri of the last successful crop; while it is null the upload button does nothing.
   */
  private var destinationUri: Uri?= null
  private lateinit var viewModel: AccountPhotoViewModel


  /**
   * Branches are tried in order and the first match wins. For example, requestCode CAMERA_REQ_CODE
   * with RESULT_OK turns the stored camera file path into a file Uri and hands it to the crop
   * screen, ignoring data because the image was written to EXTRA_OUTPUT.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when {
      requestCode == CAMERA_REQ_CODE && resultCode == Activity.RESULT_OK -> {
        val uri = cameraPhotoPath?.let { Uri.fromFile(File(it)) }

        if (uri != null)
          startCropActivity(this, uri)
        else view?.let { Snackbar.make(it, R.string.something_went_wrong, Snackbar.LENGTH_LONG).show() }

        return

      }
      // data must be non-null because UCrop.getOutput reads the cropped file's Uri from the
      // returned intent.
      requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK && data != null -> {
        destinationUri = UCrop.getOutput(data)

        // Moves the screen into its confirm state: the cropped image is shown, select and camera
        // views are hidden, and upload and try-again appear.
        if (destinationUri != null){
          textViewTitle?.setText(R.string.confirm_your_photo)
          textViewDescription?.setText(R.string.confirm_your_photo_desc)
          imageViewPhoto?.setImageURI(destinationUri)
          imageViewCamera?.visibility = View.GONE
          buttonSelectPhoto?.visibility = View.GONE
          buttonUploadPhoto?.visibility = View.VISIBLE
          buttonTryAgain?.visibility = View.VISIBLE

        }
        else view?.let { Snackbar.make(it, R.string.something_went_wrong, Snackbar.LENGTH_LONG).show() }


        return
      }
      // Matches UCrop.RESULT_ERROR for any request code; it uses the crop error's message, or the
      // generic string when data, the error or its message is null.
      resultCode == UCrop.RESULT_ERROR -> {
        view?.let {
          val message = data?.let { intent ->
            UCrop.getError(intent)?.let { err ->
              err.message
            }
          } ?: getString(R.string.something_went_wrong)

          Snackbar.make(it, message, Snackbar.LENGTH_SHORT).show()
        }

      }
      // The gallery returns a content Uri in data.data, which goes to the crop screen unchanged.
      requestCode == SELECT_PHOTO_FROM_GALLERY && resultCode == Activity.RESULT_OK -> {
        val uri = data?.data

        if (uri != null){
          startCropActivity(this, uri)
        }else   view?.let { Snackbar.make(it, R.string.toast_cannot_retrieve_selected_image, Snackbar.LENGTH_SHORT).show() }
      }
    }

  }
  /**
   * A grant reruns the action the user first tapped. A denial does nothing here because the
   * snackbar was already shown when the request was made.
   */
  override fun onRequestPermissionsResult(requestCode: Int,
                                          permissions: Array<out String>, grantResults: IntArray) {
    when (requestCode) {
      // If camera permission request granted, proceed with action
      REQUEST_TAKE_PHOTO_PERMISSIONS -> {
        // Camera permission request was granted
        if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          dispatchTakePictureIntent()
        }
      }
      REQUEST_SELECT_PHOTO_PERMISSIONS -> {
        // Storage read permission request was granted
        if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          pickFromGallery()
        }
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Restores the camera file path after recreation; with no saved state the current field value
    // is kept.
    cameraPhotoPath = savedInstanceState?.getString(KEY_CAMERA_PHOTO_PATH) ?: cameraPhotoPath
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putString(KEY_CAMERA_PHOTO_PATH, cameraPhotoPath)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
    inflater.inflate(R.layout.fragment_user_photo_upload, container, false)


  override fun onInject() {
    CustomerMobileApp.component.inject(this)
  }


  override fun onOffline() {
    view?.findViewById<EmptyStateLayout>(R.id.emptyStateLayout)?.showError(
      R.drawable.warning_material, R.string.network_connectivity_error, R.string.network_connectivity_error_message)
  }

  override fun onOnline() {
    view?.findViewById<EmptyStateLayout>(R.id.emptyStateLayout)?.showContent()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The custom factory returns the injected instance for AccountPhotoViewModel and throws for
    // any other class; ViewModelProviders keeps the instance for this fragment, so the factory
    // runs only when none is stored yet.
    viewModel = AccountPhotoViewModel::class.java.let { clazz ->
      val accountPhotoViewModel = CustomerMobileApp.appComponent.accountPhotoViewModel
      // The factory only hands out the injected view model instance
      ViewModelProviders.of(this, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
          if (modelClass != clazz) {
            throw IllegalArgumentException("Unexpected argument: $modelClass")
          }
          return accountPhotoViewModel as T
        }
      }).get(clazz)
    }

    // The sheet starts hidden, and it is set up before the listener methods below, which change
    // its state.
    bottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById<LinearLayoutCompat>(R.id.bottom_sheet))
    bottomSheetBehavior?.state = STATE_HIDDEN
    onSelectPhoto()
    onTakePhotoClickListenerOrOnSelectFromGallery()
    onUploadPhoto()
    observeUploadPhotoLiveData()
    observeErrorLiveData()
  }

  /**
   * This function starts the camera activity and set the uri
   */
  private fun dispatchTakePictureIntent() {
    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    // Ensure that there's a camera activity to handle the intent
    if (takePictureIntent.resolveActivity(activity!!.packageManager) != null) {

      // Create the File where the photo should go
      var photoFile: File? = null
      try {
        // Has the side effect of storing the new file's path in cameraPhotoPath, which
        // onActivityResult later reads.
        photoFile = createImageFileForCamera(context)
      } catch (ex: IOException) {
        ex.printStackTrace()
        view?.let { Snackbar.make(it, R.string.something_went_wrong, Snackbar.LENGTH_LONG).show() }
        // Error occurred while creating the File
      }

      if (photoFile != null) {
        // The file is exposed as a content Uri under the FileProvider authority from resources,
        // and the write grant lets the camera app write into it.
        val photoURI = FileProvider.getUriForFile(context as Activity, getString(R.string.file_provider_authorities), photoFile)
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(takePictureIntent, CAMERA_REQ_CODE)
      }
    }
  }
  /**
   * Creates image file
   *
   * @param context   application context
   * @param type String type ( camera / ucrop)
   * @return image fie
   */
  @Throws(IOException::class)
  fun createImageFile(context: Context, type: String): File {
    // Create an image file name
    val appName = context.getString(R.string.app_name).replace(" ", "_")
    // With an app name of "My App" and type "camera" the prefix is "My_App_camera"; createTempFile
    // appends a unique number and ".jpg" inside the app's external Pictures directory.
    val imageFileName = appName + "_" + type
    val storageDir = context
      .getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    val image = File.createTempFile(
      imageFileName,  /* prefix */
      ".jpg",  /* suffix */
      storageDir /* directory */
    )

    // The match ignores case, so "Camera" also records cameraPhotoPath; any other type records
    // cropPhotoPath.
    if (type.equals("camera", ignoreCase = true)) {
      cameraPhotoPath = image.absolutePath
    } else {
      cropPhotoPath = image.absolutePath
    }
    return image
  }

  /**
   * Creates image file
   *
   * @param context application context
   * @return image fie
   */
  @Throws(IOException::class)
  fun createImageFileForCamera(context: Context?): File {
    // The context must be an Activity, or this cast throws ClassCastException.
    return createImageFile(context as Activity, "camera")
  }

  /**
   * Creates image file
   *
   * @param context application context
   * @return image fie
   */
  @Throws(IOException::class)
  fun createImageFileForUcrop(context: Context?): File {
    return createImageFile(context as Activity, "ucrop")
  }
  /**
   * This method checks for the permissions for the camera access
   *
   */
  private fun mayRequestCamera(): Boolean {
    // Below API 23 permissions are granted at install time, so no runtime check is needed.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return true
    }

    if (activity?.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
      return true
    }
    if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
      requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_TAKE_PHOTO_PERMISSIONS)
    } else {
      requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_TAKE_PHOTO_PERMISSIONS)
    }
    // Returning false means a request is now pending; its answer arrives in
    // onRequestPermissionsResult with REQUEST_TAKE_PHOTO_PERMISSIONS.
    return false
  }

  /**
   * Same contract as mayRequestCamera for READ_EXTERNAL_STORAGE, answered under
   * REQUEST_SELECT_PHOTO_PERMISSIONS.
   */
  private fun mayRequestSelectPicture(): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return true
    }

    if (activity?.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
      return true
    }
    if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
      requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_SELECT_PHOTO_PERMISSIONS)
    } else {
      requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_SELECT_PHOTO_PERMISSIONS)
    }

    return false
  }

  /**
   * This method pops the back stack up to and including [AccountPhotoStandardsFragment]
   *
   */
  private fun navigateToAccountPhotoFragment() {
    // With POP_BACK_STACK_INCLUSIVE the entry named by the class's simple name and every entry
    // above it are removed; if no entry has that name, the call has no effect.
    activity?.supportFragmentManager?.popBackStack(AccountPhotoStandardsFragment::class.java.simpleName,
      FragmentManager.POP_BACK_STACK_INCLUSIVE)
  }


  /**
   * This observer observes the error live data
   *
   */
  private fun observeErrorLiveData() {
    // Errors are passed on only while online, since onOffline already shows the connectivity
    // error; a null error would throw at the !! operator.
    viewModel.errorLiveData.observe(this, Observer<BMError> { error ->
      if (isOnline())
        handleError(error!!)
    })
  }

  /**
   * This observer observes the upload user photo live data
   *
   */
  private fun observeUploadPhotoLiveData() {
    // Any emitted UserPhoto counts as a successful upload; its content is not read.
    viewModel.uploadUserPhoto.observe(this, Observer<UserPhoto> {
      navigateToAccountPhotoFragment()
    })
  }

  /**
   * This [OnClickListener] shows the selection bottom sheet
   *
   */
  private fun onSelectPhoto() {
    // Both buttons open the same sheet, so try again restarts the choice after a crop preview.
    requireView().findViewById<Button>(R.id.buttonSelectPhoto).setOnClickListener {
      bottomSheetBehavior?.state = STATE_EXPANDED
    }

    requireView().findViewById<TextView>(R.id.buttonTryAgain).setOnClickListener {
      bottomSheetBehavior?.state = STATE_EXPANDED
    }
  }

  /**
   * This [OnClickListener] calls to open camera activity or open gallery
   *
   */
  private fun onTakePhotoClickListenerOrOnSelectFromGallery() {

    // Whether permission was present or just requested, the sheet is hidden after the tap.
    requireView().findViewById<TextView>(R.id.textViewTakePhoto).setOnClickListener {
      if (!mayRequestCamera()) {
        Snackbar.make(
          requireView().findViewById(R.id.textViewTakePhoto), R.string.camera_permission_not_granted,
          Snackbar.LENGTH_LONG
        ).show()

      } else
        dispatchTakePictureIntent()

      bottomSheetBehavior?.state = STATE_HIDDEN
    }

    requireView().findViewById<TextView>(R.id.textViewSelectPhotoFromGallery).setOnClickListener {

      if (!mayRequestSelectPicture()) {
        Snackbar.make(
          requireView().findViewById(R.id.textViewTakePhoto), R.string.storage_read_permission_not_granted,
          Snackbar.LENGTH_LONG
        ).show()
      } else
      pickFromGallery()

      bottomSheetBehavior?.state = STATE_HIDDEN
    }
  }
  /**
   * This [OnClickListener] upload picture selected
   *
   */
  private fun onUploadPhoto() {
    requireView().findViewById<Button>(R.id.buttonUploadPhoto).setOnClickListener {
      // A tap before any crop has finished is ignored.
      if (destinationUri != null) {
        if (isOnline()) {

          requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout)?.showLoading(
            R.drawable.ic_camera_filled, R.string.payment_method_saving)

          // destinationUri is a file Uri, so its path is the file system path of the cropped file.
          viewModel.uploadUserPhoto(destinationUri?.path!!)
        } else {
          requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout)?.showError(
            R.drawable.warning_material, R.string.network_connectivity_error, R.string.network_connectivity_error_message)

        }
      }

    }
  }
  /**
   * Starting the photo gallery activity.
   */
  private fun pickFromGallery() {
    //Create an Intent with action as ACTION_GET_CONTENT
    val intent = Intent()
    // The openable category limits results to Uris that can be opened as a stream, and the chooser
    // lets the user pick the source app.
    intent.type = "image/*"
    intent.action = Intent.ACTION_GET_CONTENT
    intent.addCategory(Intent.CATEGORY_OPENABLE)
    // We launch an activity which uses an intent to load images.
    startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)), SELECT_PHOTO_FROM_GALLERY)
  }

  private fun startCropActivity(fragment: Fragment, sourceUri: Uri?) {
    // A failure to create the destination file shows the generic error and skips cropping.
    val destinationFile = try {
      createImageFileForUcrop(context as Activity)
    } catch (e: IOException) {
      e.printStackTrace()
      view?.let { Snackbar.make(it, R.string.something_went_wrong, Snackbar.LENGTH_LONG).show() }
      null
    }

    if (destinationFile != null) {
      val destinationUri = Uri.fromFile(destinationFile)
      val cameraOptions = UCrop.Options()
      // Status bar and toolbar colors of the crop screen come from confHelper.
      cameraOptions.setStatusBarColor(confHelper.getStatusBarColor())
      cameraOptions.setToolbarColor(confHelper.headerThemeBackgroundColor)

      sourceUri?.let {
        // The crop is fixed at 1:1 and scaled to at most 600 by 600 pixels; starting it with the
        // fragment sends the result to this fragment's onActivityResult under UCrop.REQUEST_CROP.
        UCrop.of(it, destinationUri)
          .withAspectRatio(1f, 1f)
          .withMaxResultSize(600, 600)
          .withOptions(cameraOptions)
          .start(context as Activity, fragment)
      }
    }
  }

  /**
   * Each request code is distinct, so the result and permission callbacks can tell the camera,
   * gallery and permission flows apart.
   */
  companion object {
    /**
     * Activity request code
     */
    private const val CAMERA_REQ_CODE: Int = 105
    private const val REQUEST_TAKE_PHOTO_PERMISSIONS: Int = 203
    private const val REQUEST_SELECT_PHOTO_PERMISSIONS: Int = 204
    /**
     * select photo code
     */
    private const val SELECT_PHOTO_FROM_GALLERY: Int = 106
    /**
     * Bundle key under which cameraPhotoPath is saved and restored.
     */
    private const val KEY_CAMERA_PHOTO_PATH = "camera_photo_path"
  }
}
