package com.talnevia.elysiumsdk.tracker

/**
 * Parámetros del evento de click del usuario en el CTA del paywall
 */
data class PaywallCtaClickEventParams(
    val placement: String,                                    // Identificador del paywall
    val paywallVariant: String,                               // Variante del paywall
    val ctaLabel: String,                                     // Texto del botón CTA
    val hasTrialOffer: Boolean,                               // Si el plan seleccionado tiene trial
    val paywallType: PaywallViewEventParams.PaywallType,      // Tipo de paywall
    val productSelected: String,                              // Product ID seleccionado
    val price: Double,                                        // Precio del producto
    val currency: String,                                     // Moneda
    val timeOnPaywallMs: Int,                                 // Tiempo en el paywall antes del click (ms)
    val period: PaywallViewEventParams.SubscriptionPeriod     // Periodo de suscripción
)
