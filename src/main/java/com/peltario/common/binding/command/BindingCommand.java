package com.peltario.common.binding.command;

/**
 * A command a layout binds to a view event (click, refresh, load more).
 */
public class BindingCommand {
    private final BindingAction execute;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public void execute() {
        // The action must be non-null, because it is called directly.
        execute.call();
    }
}
