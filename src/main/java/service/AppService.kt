package service

/** The app's shared service object, one per Koin container (the app module registers it as a singleton). */
class AppService
