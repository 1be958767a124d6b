// Stand-in for the MSA OAID SDK's IIdentifierListener (com.bun.miitmdid, not served by Maven Central).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
