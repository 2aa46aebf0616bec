package com.wallet.connect.adapter;

public final class R {

  private R() {

  }
}
