/*
 * Wraps the form's map so it can be passed wherever a UseCase.RequestValues is expected.
 */
package co.tallato.domain.interactor.authentication;

import java.util.Map;

import co.tallato.domain.interactor.UseCase;

/** The voucher code form's fields by key. */
public class SubmitVoucherCodeRequestValues implements UseCase.RequestValues {

  public final Map<String, String> voucherCode;

  public SubmitVoucherCodeRequestValues(Map<String, String> voucherCode) {
    // Keeps the caller's map itself, not a copy, so later changes to that map show here.
    this.voucherCode = voucherCode;
  }
}
