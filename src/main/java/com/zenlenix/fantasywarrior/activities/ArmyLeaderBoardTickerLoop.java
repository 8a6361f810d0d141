package com.zenlenix.fantasywarrior.activities;

/**
 * Named runnable — posts the update task once a second until the thread is
 * interrupted.
 */
final class ArmyLeaderBoardTickerLoop implements Runnable {

    final ArmyLeaderBoard armyLeaderBoard;

    ArmyLeaderBoardTickerLoop(ArmyLeaderBoard armyLeaderBoard) {
        this.armyLeaderBoard = armyLeaderBoard;
    }

    @Override
    public final void run() {
        while (!Thread.currentThread().isInterrupted()) {
            armyLeaderBoard.handler.post(armyLeaderBoard.updateTask);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                // When sleep throws it clears the interrupt status; setting it again makes the
                // next while test exit the loop.
                Thread.currentThread().interrupt();
            }
        }
    }
}
