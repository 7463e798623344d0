package co.tallato.domain.interactor.userphoto

/** The photo to send: a JPEG or other image file on the device. */
class PhotoRequestValues(val filePath: String)
