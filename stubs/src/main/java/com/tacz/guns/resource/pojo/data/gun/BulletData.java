// Stand-in for the gun mod's BulletData: only the members the mod calls.
package com.tacz.guns.resource.pojo.data.gun;

import com.google.gson.annotations.SerializedName;

/** The "bullet" block of a gun's data, filled by Gson. */
public class BulletData {
    @SerializedName("life")
    private float lifeSecond = 10f;
    @SerializedName("bullet_amount")
    private int bulletAmount = 1;
    @SerializedName("damage")
    private float damageAmount = 5f;
    @SerializedName("speed")
    private float speed = 5f;
    @SerializedName("gravity")
    private float gravity = 0f;
    @SerializedName("friction")
    private float friction = 0.01f;
    @SerializedName("pierce")
    private int pierce = 1;
    @SerializedName("explosion")
    private ExplosionData explosionData = null;

    public float getLifeSecond() { return lifeSecond; }
    public int getBulletAmount() { return bulletAmount; }
    public float getDamageAmount() { return damageAmount; }
    public float getSpeed() { return speed; }
    public float getGravity() { return gravity; }
    public float getFriction() { return friction; }
    public int getPierce() { return pierce; }
    public ExplosionData getExplosionData() { return explosionData; }

    /** The "explosion" block of the bullet data. */
    public static class ExplosionData {
        @SerializedName("explode")
        private boolean explode = true;
        @SerializedName("radius")
        private float radius = 1f;
        @SerializedName("damage")
        private float damage = 1f;
        @SerializedName("delay")
        private float delay = 30f;

        public boolean isExplode() { return explode; }
        public float getRadius() { return radius; }
        public float getDamage() { return damage; }
        public float getDelay() { return delay; }
    }
}
