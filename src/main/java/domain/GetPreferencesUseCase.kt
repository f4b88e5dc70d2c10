package domain

/** Reads the stored configuration back. */
interface GetPreferencesUseCase
