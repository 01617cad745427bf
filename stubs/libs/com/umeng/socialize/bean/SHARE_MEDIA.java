// Stand-in for Umeng U-Share's SHARE_MEDIA platforms (not served by the registry).
package com.umeng.socialize.bean;

/**
 * Only two of U-Share's many platforms.
 */
public enum SHARE_MEDIA { SINA, QQ }
