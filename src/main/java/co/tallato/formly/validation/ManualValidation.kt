package co.tallato.formly.validation

/**
 * A check across form fields, named by their keys. criteria 0: all the fields hold the same text.
 */
class ManualValidation(val whichKeys: List<String>, val criteria: Int = 0)
