/*
 * Spawns short spark bursts at impact points or launch points and draws them in world space each
 * render stage. Every burst fixes all of its particles' random parameters once, when it is
 * created, from a seed. Each frame, bursts older than MAX_SPLASH_MS are pruned, and all live
 * sparks go into one quad batch drawn with the impact-spark shader. A spark's position and
 * velocity come from a closed-form drag-and-gravity formula of elapsed time, so motion does not
 * depend on frame rate. Each spark is drawn as a streak along its current velocity, widened
 * sideways to face the camera.
 */
package com.zalvetra.client.vfx;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;

/**
 * Client-side spark FX for impacts and launch bursts. Rendered in world space
 * (see {@link #onRenderLevel}).
 */
@EventBusSubscriber(modid = "zalvetra", value = Dist.CLIENT)
public final class ZalvetraImpactFXRenderer {
	/**
	 * Longest particle life is 0.24 + 0.30 = 0.54 s for impacts and 0.38 s for launch bursts, so
	 * every spark has faded before a burst is pruned.
	 */
	private static final long MAX_SPLASH_MS = 560L;
	/**
	 * Kept in insertion order, so index 0 is the oldest burst.
	 */
	private static final List<ImpactSplash> SPLASHES = new ArrayList<>();

	private ZalvetraImpactFXRenderer() {
	}

	public static void addImpact(double x, double y, double z, double impactDirX, double impactDirY, double impactDirZ,
			ZalvetraVfxStyle style, boolean majorImpact) {
		// Drops the oldest once the list exceeds 72, so it holds at most 73 bursts.
		if (SPLASHES.size() > 72) {
			SPLASHES.remove(0);
		}
		// A null style falls back to the theme default; the radius of 1 is never read for impacts,
		// only for launch bursts.
		SPLASHES.add(new ImpactSplash(x, y, z, impactDirX, impactDirY, impactDirZ,
				style != null ? style : ZalvetraVfxTheme.HOLY_RADIANCE.defaultStyle(), majorImpact, false, 1F,
				System.nanoTime()));
	}

	public static void addLaunchBurst(double x, double y, double z, double launchDirX, double launchDirY, double launchDirZ,
			float radius, ZalvetraVfxStyle style) {
		if (SPLASHES.size() > 72) {
			SPLASHES.remove(0);
		}
		SPLASHES.add(new ImpactSplash(x, y, z, launchDirX, launchDirY, launchDirZ,
				style != null ? style : ZalvetraVfxTheme.HOLY_RADIANCE.defaultStyle(), false, true, radius,
				System.nanoTime()));
	}

	@SubscribeEvent
	public static void onRenderLevel(RenderLevelStageEvent event) {
		if (!ZalvetraVfxShaders.shouldRenderStage(event)) {
			return;
		}
		if (SPLASHES.isEmpty()) {
			return;
		}

		// Returning here skips pruning; stale bursts are removed on the next frame that has the
		// shader.
		ShaderInstance shader = ZalvetraVfxShaders.impactSpark();
		if (shader == null) {
			return;
		}

		// One timestamp serves pruning and drawing, so both agree on every burst's age.
		long nowNanos = System.nanoTime();
		Iterator<ImpactSplash> it = SPLASHES.iterator();
		while (it.hasNext()) {
			ImpactSplash s = it.next();
			// For example, a burst started 600 ms ago gives ageMs 600 >= 560 and is removed.
			long ageMs = (nowNanos - s.startNanos) / 1_000_000L;
			if (ageMs >= MAX_SPLASH_MS) {
				it.remove();
			}
		}
		if (SPLASHES.isEmpty()) {
			return;
		}

		Vec3 camPos = event.getCamera().getPosition();

		ZalvetraVfxShaders.runWithWorldMatrices(event, pose -> {
			RenderSystem.enableBlend();
			RenderSystem.enableDepthTest();
			RenderSystem.depthMask(false);
			RenderSystem.disableCull();
			// drawWithShader below uses the shader set here.
			RenderSystem.setShader(() -> shader);
			try {
				RenderSystem.defaultBlendFunc();
				drawSparkBatch(pose, camPos, nowNanos);
			} finally {
				RenderSystem.defaultBlendFunc();
				RenderSystem.depthMask(true);
				RenderSystem.disableBlend();
				RenderSystem.enableCull();
			}
		});
	}

	private static void drawSparkBatch(Matrix4f pose, Vec3 camPos, long nowNanos) {
		// One buffer for every spark, so the whole set is a single draw call.
		BufferBuilder buf = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX_COLOR);
		float wMul = 1.35f;
		float aMul = 0.98f;

		for (ImpactSplash splash : SPLASHES) {
			float elapsedSec = (nowNanos - splash.startNanos) * 1.0e-9f;
			// Skips a burst whose start time lies after this frame's timestamp.
			if (elapsedSec < 0f) {
				continue;
			}

			for (SparkParticle sp : splash.particles) {
				if (elapsedSec >= sp.lifeSec) {
					continue;
				}
				// p runs from 0 to 1 over the spark's life; alpha = (1 - p³)·0.98 stays high, e.g.
				// p = 0.5 gives 0.875·0.98 ≈ 0.86, then falls sharply near the end.
				float p = elapsedSec / sp.lifeSec;
				float alpha = (1f - p * p * p) * aMul;
				if (alpha <= 0.015f) {
					continue;
				}

				// Velocity decays as v·e^(-drag·t), so displacement is v·(1 - e^(-drag·t))/drag
				// plus a ½·g·t² drop; with drag 5 and t = 0.2, e^(-1) ≈ 0.368 and the spark has
				// moved 0.126·v.
				float expTerm = (float) Math.exp(-sp.drag * elapsedSec);
				float dispScale = (1f - expTerm) / sp.drag;
				float gravDrop = 0.5f * sp.gravity * elapsedSec * elapsedSec;
				double wx = splash.x + sp.ox + sp.vx * dispScale;
				double wy = splash.y + sp.oy + sp.vy * dispScale - gravDrop;
				double wz = splash.z + sp.oz + sp.vz * dispScale;

				// The derivative of the position above; it sets the streak's direction and adds to
				// its length.
				double ivx = sp.vx * expTerm;
				double ivy = sp.vy * expTerm - sp.gravity * elapsedSec;
				double ivz = sp.vz * expTerm;
				double speed = Math.sqrt(ivx * ivx + ivy * ivy + ivz * ivz);
				// Camera-relative coordinates keep the float vertex values small.
				float px = (float) (wx - camPos.x);
				float py = (float) (wy - camPos.y);
				float pz = (float) (wz - camPos.z);
				double vxDir;
				double vyDir;
				double vzDir;
				// A spark at near-zero speed falls back to pointing straight up.
				if (speed > 1.0e-4) {
					vxDir = ivx / speed;
					vyDir = ivy / speed;
					vzDir = ivz / speed;
				} else {
					vxDir = 0;
					vyDir = 1;
					vzDir = 0;
				}

				// The cross product of the streak direction and the camera-to-spark vector is
				// perpendicular to both, so the quad faces the viewer; +X is used if they are
				// parallel.
				double sx = vyDir * pz - vzDir * py;
				double sy = vzDir * px - vxDir * pz;
				double sz = vxDir * py - vyDir * px;
				double sLen = Math.sqrt(sx * sx + sy * sy + sz * sz);
				if (sLen < 1.0e-5) {
					sx = 1;
					sy = 0;
					sz = 0;
				} else {
					sx /= sLen;
					sy /= sLen;
					sz /= sLen;
				}

				// The spark shrinks to 32% of its size at end of life (p = 1 gives 1 - 0.68).
				float sizeFade = 1f - p * 0.68f;
				float halfW = sp.halfWidth * sizeFade * wMul;
				float streakLen = (sp.baseLength + (float) speed * sp.stretchFactor) * sizeFade;
				// The quad reaches 28% of the streak ahead of the spark's position and 72% behind
				// it.
				float headLen = streakLen * 0.28f;
				float tailLen = streakLen * 0.72f;

				int col;
				// colorType cycles 0, 1, 2 by index: a core colour, a gradient at colorT, and the
				// reversed gradient; darkCore styles replace types 0 and 2 with fixed dark
				// colours.
				if (sp.colorType == 0) {
					col = splash.style.darkCore()
							? ZalvetraVfxStyle.packArgb(0.04f, 0.01f, 0.09f, alpha)
							: splash.style.sampleCore(alpha);
				} else if (sp.colorType == 1) {
					col = splash.style.sampleColor(sp.colorT, elapsedSec, alpha);
				} else {
					col = splash.style.darkCore()
							? ZalvetraVfxStyle.packArgb(0.06f, 0.02f, 0.12f, alpha)
							: splash.style.sampleColor(1f - sp.colorT, elapsedSec, alpha);
				}

				float hx = px + (float) (vxDir * headLen);
				float hy = py + (float) (vyDir * headLen);
				float hz = pz + (float) (vzDir * headLen);
				float tx = px - (float) (vxDir * tailLen);
				float ty = py - (float) (vyDir * tailLen);
				float tz = pz - (float) (vzDir * tailLen);
				float wxOff = (float) (sx * halfW);
				float wyOff = (float) (sy * halfW);
				float wzOff = (float) (sz * halfW);

				// u runs from 0 at the head to 1 at the tail, and v runs across the width.
				buf.addVertex(pose, hx - wxOff, hy - wyOff, hz - wzOff).setUv(0f, 0f).setColor(col);
				buf.addVertex(pose, hx + wxOff, hy + wyOff, hz + wzOff).setUv(0f, 1f).setColor(col);
				buf.addVertex(pose, tx + wxOff, ty + wyOff, tz + wzOff).setUv(1f, 1f).setColor(col);
				buf.addVertex(pose, tx - wxOff, ty - wyOff, tz - wzOff).setUv(1f, 0f).setColor(col);
			}
		}

		MeshData mesh = buf.build();
		// build gives no mesh when every spark was skipped, so nothing is drawn then.
		if (mesh != null) {
			BufferUploader.drawWithShader(mesh);
		}
	}

	/**
	 * A burst's origin, style and start time, plus a particle array that is fully computed in the
	 * constructor.
	 */
	private static final class ImpactSplash {
		private final double x;
		private final double y;
		private final double z;
		private final ZalvetraVfxStyle style;
		private final long startNanos;
		private final SparkParticle[] particles;

		private ImpactSplash(double x, double y, double z, double impactDirX, double impactDirY, double impactDirZ,
				ZalvetraVfxStyle style, boolean majorImpact, boolean launchBurst, float launchRadius, long startNanos) {
			this.x = x;
			this.y = y;
			this.z = z;
			this.style = style;
			this.startNanos = startNanos;

			// A zero direction falls back to +Z.
			Vec3 fwd = new Vec3(impactDirX, impactDirY, impactDirZ);
			if (fwd.lengthSqr() < 1.0e-8) {
				fwd = new Vec3(0, 0, 1);
			} else {
				fwd = fwd.normalize();
			}
			// The helper up vector is swapped for +X when fwd is nearly vertical, so the cross
			// products never collapse; right, up and fwd form an orthonormal basis.
			Vec3 worldUp = Math.abs(fwd.y) > 0.98 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
			Vec3 right = fwd.cross(worldUp).normalize();
			Vec3 up = right.cross(fwd).normalize();
			// The seed mixes start time and position, so bursts made at different times or places
			// scatter differently.
			Random rng = new Random(startNanos ^ Double.doubleToLongBits(x * 31 + z));

			int count = launchBurst ? 34 : (majorImpact ? 56 : 26);
			this.particles = new SparkParticle[count];
			for (int i = 0; i < count; i++) {
				Vec3 dir;
				float speed;
				float ox;
				float oy;
				float oz;
				if (launchBurst) {
					// Launch sparks sit at evenly spaced angles around fwd with ±0.125 rad jitter;
					// axialBias in [-0.55, 0.40) tilts each one along fwd.
					float ang = (float) i / count * (float) (Math.PI * 2) + (rng.nextFloat() - 0.5f) * 0.25f;
					Vec3 radial = right.scale(Mth.cos(ang)).add(up.scale(Mth.sin(ang)));
					float axialBias = -0.55f + rng.nextFloat() * 0.95f;
					dir = radial.add(fwd.scale(axialBias)).normalize();
					// The speed factor is radius·0.32 clamped to [0.7, 1.5]: radius 1 gives 0.7,
					// radius 3 gives 0.96, and radius 5 or more gives 1.5.
					float rMul = Mth.clamp(launchRadius * 0.32f, 0.7f, 1.5f);
					speed = (8.5f + rng.nextFloat() * 14.5f) * rMul;
					float spawnR = 0.18f + rng.nextFloat() * 0.35f;
					ox = (float) (radial.x * spawnR);
					oy = (float) (radial.y * spawnR);
					oz = (float) (radial.z * spawnR);
				} else {
					// The first 65% of particles spray forward: 16 of 26 for a minor impact, 36 of
					// 56 for a major one.
					boolean forwardSpray = i < (int) (count * 0.65);
					if (forwardSpray) {
						// Raising the random value to the 1.35 power favours small spreads, so the
						// spray clusters around fwd.
						float spread = (float) Math.pow(rng.nextFloat(), 1.35) * (majorImpact ? 0.92f : 0.78f);
						float ang = rng.nextFloat() * (float) (Math.PI * 2);
						dir = fwd.add(right.scale(Mth.cos(ang) * spread)).add(up.scale(Mth.sin(ang) * spread)).normalize();
						speed = (majorImpact ? 11.5f : 8.5f) + rng.nextFloat() * (majorImpact ? 22f : 14f);
					} else {
						// ry lies in [-0.8, 1.2), so scatter leans upward before being pushed
						// slightly backward along fwd.
						float rx = rng.nextFloat() * 2f - 1f;
						float ry = rng.nextFloat() * 2f - 0.8f;
						float rz = rng.nextFloat() * 2f - 1f;
						Vec3 randVec = new Vec3(rx, ry, rz);
						if (randVec.lengthSqr() < 1.0e-5) {
							randVec = right;
						}
						dir = randVec.normalize().add(fwd.scale(-0.2)).normalize();
						speed = (majorImpact ? 6.5f : 4.5f) + rng.nextFloat() * (majorImpact ? 14.5f : 9f);
					}
					ox = (rng.nextFloat() - 0.5f) * 0.28f;
					oy = (rng.nextFloat() - 0.5f) * 0.34f;
					oz = (rng.nextFloat() - 0.5f) * 0.28f;
				}

				float drag = launchBurst ? (6.8f + rng.nextFloat() * 4.5f) : (5.2f + rng.nextFloat() * 5.2f);
				float gravity = launchBurst ? (1.8f + rng.nextFloat() * 4f) : (4.5f + rng.nextFloat() * 9.5f);
				// About 74% of sparks are needles: thinner, with a longer base length and more
				// stretch per unit of speed.
				boolean isNeedle = rng.nextFloat() < 0.74f;
				float halfW = isNeedle
						? (0.022f + rng.nextFloat() * 0.020f)
						: (0.032f + rng.nextFloat() * 0.024f);
				float baseLen = isNeedle ? 0.100f : 0.068f;
				float stretch = isNeedle
						? (0.044f + rng.nextFloat() * 0.036f)
						: (0.018f + rng.nextFloat() * 0.016f);
				float lifeSec = launchBurst ? (0.18f + rng.nextFloat() * 0.20f) : (0.24f + rng.nextFloat() * 0.30f);
				float colorT = rng.nextFloat();
				int colorType = i % 3;

				particles[i] = new SparkParticle(ox, oy, oz,
						(float) (dir.x * speed), (float) (dir.y * speed), (float) (dir.z * speed),
						drag, gravity, halfW, baseLen, stretch, lifeSec, colorT, colorType);
			}
		}
	}

	/**
	 * Offset from the burst origin, initial velocity per second, drag and gravity for the motion
	 * formula, streak shape values, lifetime, and colour selectors.
	 */
	private record SparkParticle(
			float ox, float oy, float oz,
			float vx, float vy, float vz,
			float drag, float gravity,
			float halfWidth, float baseLength, float stretchFactor,
			float lifeSec, float colorT, int colorType) {
	}
}
