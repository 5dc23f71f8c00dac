package com.app.support;

public final class ActiveViewObserver implements FutureCallback<Object> {
  public final String source;

  public ActiveViewObserver(String source) {
    // The tag is fixed; the argument is not used.
    this.source = "ActiveViewListener.callActiveViewJs";
  }

  @Override
  public final void onFailure(Throwable th) {
    // Only failures are reported. onSuccess ignores the result.
    Clock.getReporter().report(th, this.source);
  }

  @Override
  public final void onSuccess(Object obj) {
  }
}
