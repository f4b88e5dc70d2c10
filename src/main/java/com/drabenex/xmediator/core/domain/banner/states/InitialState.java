/*
 * Provides the starting state of a StateMachine over BannerState, shared through INSTANCE; it
 * carries no data of its own.
 */
package com.drabenex.xmediator.core.domain.banner.states;

import com.drabenex.xmediator.core.domain.StateMachine;

import org.jetbrains.annotations.NotNull;

public final class InitialState implements StateMachine.State<BannerState> {

    @NotNull
    public static final InitialState INSTANCE = new InitialState();

}
