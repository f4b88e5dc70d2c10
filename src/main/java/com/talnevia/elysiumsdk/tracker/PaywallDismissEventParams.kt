package com.talnevia.elysiumsdk.tracker

/**
 * Parámetros del evento de cierre del paywall por parte del usuario
 */
data class PaywallDismissEventParams(
    val placement: String,                                    // Identificador del paywall
    val paywallVariant: String,                               // Variante del paywall
    val hasTrialOffer: Boolean,                               // Indica si se puede acceder a trial
    val price: Double,                                        // Precio principal del paywall
    val currency: String,                                     // Moneda
    val paywallType: PaywallViewEventParams.PaywallType,      // Tipo de paywall
    val productId: String,                                    // Producto principal disponible
    val period: PaywallViewEventParams.SubscriptionPeriod,    // Periodo de suscripción
    val dismissMethod: DismissMethod,                         // Método de cierre usado
    val timeOnPaywallMs: Int                                  // Tiempo en el paywall antes de cerrar (ms)
) {
    /**
     * Métodos de cierre del paywall
     */
    enum class DismissMethod(val value: String) {
        /**
         * value holds the lower snake case form of each constant's name. It is written out by
         * hand, so renaming or reordering constants never changes it, and a new method needs its
         * own value added explicitly.
         */
        SWIPE_DOWN("swipe_down"),     // Usuario deslizó hacia abajo
        X_BUTTON("x_button"),         // Usuario presionó el botón X
        BACK_BUTTON("back_button");   // Usuario presionó el botón atrás
    }
}
