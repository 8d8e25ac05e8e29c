package com.oblera.pulse.tracker.environment

/**
 * Supported environment stages
 *
 * @property value String form of the stage.
 */
enum class DeployStage(val value: String) {
    PRO("pro"),
    PRE("pre"),
    DEV("dev");

    companion object {
        @JvmStatic
        fun fromDeployStageString(stage: String): DeployStage {
            // Matching is exact and case-sensitive, so an unknown string such as "PRE" or "prod"
            // resolves to PRO.
            return DeployStage.values().find { it.value == stage } ?: PRO
        }
    }
}
