/*
 * Mutable holder grouping request defaults, an Ignite service interface and a waterfall result
 * provider; each field starts null.
 */
package app.ignite;

import requests.RequestDefaults;

import waterfall.WaterfallResultProvider;

import com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI;

public final class IgniteServiceHolder {
    public RequestDefaults store;
    public IIgniteServiceAPI service;
    public WaterfallResultProvider helper;
}
