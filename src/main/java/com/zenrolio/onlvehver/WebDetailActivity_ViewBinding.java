/*
 * Connects WebDetailActivity's @BindView fields to views found under the given root view,
 * following ButterKnife's Unbinder contract. The constructor fills each field by its id and fails
 * if a view is absent or of another type, so the layout must contain all six. unbind nulls those
 * fields and the target, and throws IllegalStateException if called again.
 */
package com.zenrolio.onlvehver;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WebDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can reach the activity; null marks a cleared binding.
   */
  private WebDetailActivity target;

  @UiThread
  public WebDetailActivity_ViewBinding(WebDetailActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the error message if this lookup fails.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    target.mImgError = Utils.findRequiredViewAsType(source, R.id.img_error, "field 'mImgError'", ImageView.class);
    target.mLayoutNetwork = Utils.findRequiredViewAsType(source, R.id.layout_network, "field 'mLayoutNetwork'", LinearLayout.class);
    target.mLayoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'mLayoutProgress'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking a local copy and then nulling the field makes any repeated unbind hit the exception.
    WebDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvError = null;
    target.mImgError = null;
    target.mLayoutNetwork = null;
    target.mLayoutProgress = null;
    target.mWebView = null;
  }
}
