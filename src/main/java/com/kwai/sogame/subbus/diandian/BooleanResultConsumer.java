/*
 * Boolean consumer that does nothing with the value it receives and only keeps its owner.
 */
package com.kwai.sogame.subbus.diandian;

import io.reactivex.functions.Consumer;

class BooleanResultConsumer implements Consumer<Boolean> {
    final PromptEventHandler owner;

    BooleanResultConsumer(PromptEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Boolean t) {

    }
}
