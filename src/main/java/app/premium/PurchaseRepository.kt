package app.premium

/**
 * What the screens get from Koin for the purchase state; the billing manager implements it.
 */
interface PurchaseRepository
