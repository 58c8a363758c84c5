package com.stx.xhb.androidx.entity;
public abstract class SimpleBannerInfo { public abstract Object getXBannerUrl(); }
