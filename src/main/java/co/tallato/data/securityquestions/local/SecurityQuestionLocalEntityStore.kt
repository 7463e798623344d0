package co.tallato.data.securityquestions.local

/** Nothing of this feature is kept on the device. */
interface SecurityQuestionLocalEntityStore
