// Stand-in for Minecraft 1.21.1's net.minecraft.client.resources.SkinManager: no skin server, so the profile's default skin.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;

public class SkinManager {
    public PlayerSkin getInsecureSkin(GameProfile profile) { return DefaultPlayerSkin.get(profile.getId()); }
}
