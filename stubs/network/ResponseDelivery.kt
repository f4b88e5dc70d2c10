// Stand-in for a relocated (shrinker-renamed) HTTP request queue's delivery marker interface.
package network

interface ResponseDelivery
