/*
 * Holds a banner's image URL and target URL as non-null strings.
 */
package com.dorvorix.app.biz_maintain_good.bean

class BannerImageVo(val imageUrl: String, val targetUrl: String)
