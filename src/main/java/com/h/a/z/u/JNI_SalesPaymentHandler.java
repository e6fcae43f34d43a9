package com.h.a.z.u;

/**
 * Payment listener of the sales purchase; reports as JNI_PaymentResultHandler does.
 */
class JNI_SalesPaymentHandler extends JNI_PaymentResultHandler {
}
