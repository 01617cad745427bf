// Stand-in for RxPermissions' RxPermissionsFragment (com.tbruyelle.rxpermissions2, not served by the registry):
// only the type is referenced; shouldShowRequestPermissionRationale comes from androidx Fragment.
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.Fragment;

/**
 * Adds nothing to Fragment, while the RxPermissions fragment requests the permissions itself and
 * relays each result.
 */
public class RxPermissionsFragment extends Fragment {}
