package ui.stage;

import ui.model.Stage;

/**
 * What the locked-stage warning names: the stage tapped, the one that must be cleared before it,
 * and the last unlocked stage, which the warning offers instead.
 */
public record StageTransition(Stage lockedStage, Stage requiredStage, Stage targetStage) {
}
