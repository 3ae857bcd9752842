package com.peltario.common.binding.command;

/**
 * The action a BindingCommand runs.
 */
public interface BindingAction {
    /**
     * Runs synchronously inside BindingCommand.execute.
     */
    void call();
}
