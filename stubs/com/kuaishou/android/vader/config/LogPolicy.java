package com.kuaishou.android.vader.config;

import java.io.Serializable;

/**
 * Stand-in for the log SDK's upload policy that a log server response may carry. The app reads no
 * member of it.
 */
public class LogPolicy implements Serializable {
    private static final long serialVersionUID = 1L;
}
