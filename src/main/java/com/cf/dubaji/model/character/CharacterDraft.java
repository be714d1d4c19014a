package com.cf.dubaji.model.character;

import com.cf.dubaji.bean.DialogueRound;
import com.cf.dubaji.bean.InputComponentId;
import com.cf.dubaji.bean.InputStringValue;
import com.cf.dubaji.bean.response.AvatarImages;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.Voice;

/**
 * One character being created or edited, as the create screens hand it from step to step.
 * Every change made on the device marks it dirty, so the overview offers to publish it again;
 * a draft read from the cloud starts clean.
 */
public class CharacterDraft {
    private final String characterId;
    private final Map<InputComponentId, String> inputs = new LinkedHashMap<>();
    private List<DialogueRound> dialogue;
    private AvatarImages photo;
    private String avatarUrl;
    private Voice voice;
    private String voiceUrl;
    private int gender = 2;
    private boolean isPublic = true;
    private boolean hidePublic;
    private int status = 1;
    private boolean dirty;

    public CharacterDraft(String characterId) {
        this.characterId = characterId;
    }

    public String getCharacterId() { return characterId; }

    public String getInputComponentValues(InputComponentId id) { return inputs.get(id); }

    void putInputComponentValue(InputComponentId id, String value) {
        inputs.put(id, value);
        dirty = true;
    }

    public List<InputStringValue> getInputValues() {
        List<InputStringValue> values = new ArrayList<>();
        for (Map.Entry<InputComponentId, String> e : inputs.entrySet()) {
            values.add(new InputStringValue(e.getKey().getId(), e.getValue()));
        }
        return values;
    }

    public List<DialogueRound> getDialogue() { return dialogue; }
    public void setDialogue(List<DialogueRound> dialogue) { this.dialogue = dialogue; dirty = true; }

    public AvatarImages getPhoto() { return photo; }
    public void setPhoto(AvatarImages photo) { this.photo = photo; dirty = true; }

    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; dirty = true; }

    public Voice getVoice() { return voice; }
    public void setVoice(Voice voice) { this.voice = voice; dirty = true; }

    public String getVoiceUrl() { return voiceUrl; }
    public void setVoiceUrl(String voiceUrl) { this.voiceUrl = voiceUrl; }

    /** 1 male, 2 female. */
    public int getGender() { return gender; }
    public void setGender(int gender) { this.gender = gender; dirty = true; }

    public boolean isPublic() { return isPublic; }
    public void setPublic(boolean isPublic) { this.isPublic = isPublic; }

    /** The server hides the public switch for this character. */
    public boolean isHidePublic() { return hidePublic; }
    void setHidePublic(boolean hidePublic) { this.hidePublic = hidePublic; }

    /** The server's status: 1 draft, 2 released, 3 in audit. */
    public int getStatus() { return status; }
    void setStatus(int status) { this.status = status; }

    public boolean isDirty() { return dirty; }
    void setDirty(boolean dirty) { this.dirty = dirty; }
}
