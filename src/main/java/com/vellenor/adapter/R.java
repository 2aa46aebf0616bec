package com.vellenor.adapter;

public final class R {

  private R() {

  }
}
