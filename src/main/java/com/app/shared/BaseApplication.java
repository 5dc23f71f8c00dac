package com.app.shared;

import android.app.Application;

/**
 * The Application base that MVColoringBookApplication extends.
 */
public class BaseApplication extends Application {
}
