// Stand-in for a relocated (shrinker-renamed) copy of Play's age-signals request (the served
// age-signals library has another API): the options of one age-signals check.
package ageapi

class AgeSignalsRequest
