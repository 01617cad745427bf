/*
 * Gathers one-line static helpers that each either construct and return a platform object or
 * forward their arguments unchanged to a single Android, Material or permission-library call, such
 * as BlendModeColorFilter, KeyGenParameterSpec.Builder, root window insets, autofill and
 * handwriting hooks, permission requests and charset-aware ZipFile constructors. The helpers keep
 * no state and add no checks, so any exception or API-level requirement of the wrapped call passes
 * straight to the caller.
 */
package com.heytap.mcssdk.apimodel;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.security.keystore.KeyGenParameterSpec;
import android.view.ViewStructure;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityEvent;
import android.view.autofill.AutofillId;

import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.search.SearchBar;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.textfield.TextInputLayout;
import com.lxj.xpopup.util.XPermission;
import com.tbruyelle.rxpermissions2.RxPermissionsFragment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.ZipFile;

public final class a$$ExternalSyntheticApiModelOutline0 {
  public static void m_3() {}

  public static BlendModeColorFilter m(int color, BlendMode blendMode) {
    return new BlendModeColorFilter(color, blendMode);
  }

  /**
   * The purposes int goes to the builder as is, so callers combine the KeyProperties purpose flags
   * themselves.
   */
  public static KeyGenParameterSpec.Builder m(
      String keyStoreAlias, int purposes) {
    return new KeyGenParameterSpec.Builder(keyStoreAlias, purposes);
  }

  /**
   * The platform returns null here when the view is not attached to a window, so callers must
   * handle a null result.
   */
  public static WindowInsets m(android.view.View snackbarBaseLayout) {
    return snackbarBaseLayout.getRootWindowInsets();
  }

  public static AccessibilityEvent m() {
    return new AccessibilityEvent();
  }

  public static void m(
      NavigationBarItemView navigationBarItemView, boolean enabled) {
    navigationBarItemView.setDefaultFocusHighlightEnabled(enabled);
  }

  public static void m(
      SearchBar searchBar, float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
    searchBar.setHandwritingBoundsOffsets(offsetLeft, offsetTop, offsetRight, offsetBottom);
  }

  public static void m(SearchBar searchBar, Runnable runnable) {
    searchBar.setHandwritingDelegatorCallback(runnable);
  }

  public static AutofillId m(TextInputLayout textInputLayout) {
    return textInputLayout.getAutofillId();
  }

  public static void m$1() {}

  /**
   * Both ZipFile overloads let the caller pick the charset used to decode entry names and comments
   * instead of UTF-8; an IOException from opening the archive propagates.
   */
  public static ZipFile m(File file, Charset charset) throws IOException {
    return new ZipFile(file, charset);
  }

  public static ZipFile m(String name, Charset charset) throws IOException {
    return new ZipFile(name, charset);
  }

  public static void m$2() {}

  public static void m(TextInputLayout textInputLayout, ViewStructure viewStructure, int flags) {
    textInputLayout.onProvideAutofillStructure(viewStructure, flags);
  }

  /**
   * The result arrives in the activity's own onRequestPermissionsResult with the same requestCode.
   */
  public static void m(XPermission.PermissionActivity permissionActivity, String[] permissionList, int requestCode) {
    permissionActivity.requestPermissions(permissionList, requestCode);
  }

  public static boolean m(RxPermissionsFragment rxPermissionsFragment, String permission) {
    return rxPermissionsFragment.shouldShowRequestPermissionRationale(permission);
  }

  /**
   * Counterpart of the overload above that takes the same arguments but forwards them to the
   * virtual-structure autofill callback.
   */
  public static void m$1(TextInputLayout textInputLayout, ViewStructure viewStructure, int flags) {
    textInputLayout.onProvideAutofillVirtualStructure(viewStructure, flags);
  }
}
