/*
 * Static tests on command names: any name with the "Push." prefix counts as a push, exact matches
 * pick out the notifier and ping commands, and null yields false.
 */
package com.kwai.chat.kwailink.validation;

public class CommandChecks {

    public static final boolean isPushCommand(String command) {
        return command != null && command.startsWith("Push.");
    }

    public static final boolean isNotifierCommand(String command) {
        return "Push.Notifier".equals(command);
    }

    public static final boolean isPingCommand(String command) {
        return "Basic.Ping".equals(command);

    }
}
