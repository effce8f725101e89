/*
 * Exposes RepositoryModule creation through a static method; the class itself cannot be
 * instantiated.
 */
package com.almerel.pakistan.callrecorder.helper;

public final class RepositoryModule_Proxy {
  private RepositoryModule_Proxy() {}

  public static RepositoryModule newInstance() {
    return new RepositoryModule();
  }
}
