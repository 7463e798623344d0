/*
 * Runtime exception that carries a numeric status code and a message meant for users. It can be
 * built from a BMError, from the error body of a Retrofit HttpException, or from a bare status
 * code. The user-facing text is looked up from the status code through TallatoSDK.ResponseCode,
 * and getMessage() is the fallback when that text is empty.
 */
package co.tallato.domain.error;

import android.text.TextUtils;

import co.tallato.domain.model.common.BMError;
import co.tallato.domain.model.common.BMResponse;
import co.tallato.helpers.GsonFactory;
import co.tallato.sdk.TallatoSDK;

import retrofit2.HttpException;

public class TallatoException extends RuntimeException {
  private String userFacingMessage;

  private int statusCode;

  public TallatoException(String message, int statusCode) {
    super(message);
    this.statusCode = statusCode;
    // The user-facing text always comes from the status-code lookup, whatever message was passed
    // in.
    setUserFacingMessage(getResultMessage(statusCode));
  }

  public static TallatoException fromError(BMError error) {
    // Uses the error's message when present and its description when the message is null.
    String message;
    if (error.getMessage() == null) {
      message = error.getDescription();
    } else {
      message = error.getMessage();
    } 
    return new TallatoException(message, error.getCode());
  }

  // Parses the first error of the response body; returns null if the body cannot be read.
  public static TallatoException fromHttpException(HttpException httpException) {
    try {
      // Reads the raw error body and parses it with the shared Gson into a BMResponse. Only
      // errors[0] is used. A missing body, malformed JSON or an empty error list each end in the
      // catch block.
      String body = httpException.response().errorBody().string();
      return fromError(GsonFactory.getGson().fromJson(body, BMResponse.class).getErrors().get(0));
    } catch (Exception exception) {
      exception.printStackTrace();
      // Callers must handle a null result.
      return null;
    } 
  }

  public static TallatoException fromStatusCode(int statusCode) {
    // Both the exception message and the user-facing message come from the same lookup for
    // statusCode.
    return new TallatoException(getResultMessage(statusCode), statusCode);
  }

  public static String getResultMessage(int statusCode) {
    return TallatoSDK.ResponseCode.getResultMessage(statusCode);
  }

  public int getStatusCode() {
    return this.statusCode;
  }

  public String getUserFacingMessage() {
    String message;
    // Treats both null and "" as unset, so the plain exception message is shown instead.
    if (TextUtils.isEmpty(this.userFacingMessage)) {
      message = getMessage();
    } else {
      message = this.userFacingMessage;
    } 
    return message;
  }

  public void setUserFacingMessage(String userFacingMessage) {
    this.userFacingMessage = userFacingMessage;
  }
}
