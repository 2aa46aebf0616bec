package com.ixririo.adapter;

public final class R {

  private R() {

  }
}
