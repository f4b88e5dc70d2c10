/*
 * Empty final class in this package; it declares no dimension constants or other members.
 */
package com.welsavel.qrdeductor;

public final class R$dimen {
}
