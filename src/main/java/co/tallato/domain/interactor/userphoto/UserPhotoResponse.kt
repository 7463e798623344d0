/*
 * Result payload for SetUserPhoto, holding a nullable UserPhoto.
 */
package co.tallato.domain.interactor.userphoto

import co.tallato.domain.model.userphoto.UserPhoto

data class UserPhotoResponse (val userPhoto: UserPhoto?)
