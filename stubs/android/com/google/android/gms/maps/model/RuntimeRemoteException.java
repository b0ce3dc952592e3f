// Stand-in for the Google Maps SDK class of this name (not served here). The app only names it in catch clauses,
// ahead of catch (RuntimeException); nothing in the app or its libraries throws it.
package com.google.android.gms.maps.model;

public class RuntimeRemoteException extends RuntimeException {
}
