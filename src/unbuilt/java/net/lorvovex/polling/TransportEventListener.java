/*
 * Relays events for a PollingTransport: code 1 re-emits requestHeaders on the transport at once,
 * and every other code queues a Task on the event loop with the call's arguments.
 */
package net.lorvovex.polling;

import emitter.Listener;

import eventloop.EventLoop;

import tasks.Task;

public final class TransportEventListener implements Listener {
    public final int action;
    public final PollingTransport transport;

    public TransportEventListener(PollingTransport pollingTransport, int i) {
        this.action = i;
        this.transport = pollingTransport;
    }

    @Override // emitter.Listener
    public final void call(Object... args) {
        switch (this.action) {
            case 0:
                // Codes 0, 2, 3 and any other value map to task codes 18, 19, 20 and 21, so that
                // work is passed to EventLoop.exec rather than done here.
                EventLoop.exec(new Task(this, 18, args, false));
                return;
            case 1:
                this.transport.emit("requestHeaders", new Object[]{args[0]});
                return;
            case 2:
                EventLoop.exec(new Task(this, 19, args, false));
                return;
            case 3:
                EventLoop.exec(new Task(this, 20, args, false));
                return;
            default:
                EventLoop.exec(new Task(this, 21, args, false));
                return;
        }
    }
}
