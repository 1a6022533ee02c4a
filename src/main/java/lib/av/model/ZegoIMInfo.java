/*
 * JSON-backed model keyed by a single command name, SwitchVoiceCmd.
 */
package lib.av.model;

import lib.ys.model.JsonModel;

public class ZegoIMInfo extends JsonModel<ZegoIMInfo.Command> {

    public static enum Command {
        SwitchVoiceCmd
    }
}
