package com.fennolio.kvm.jviewer.video;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.util.function.IntBinaryOperator;

import org.junit.jupiter.api.Test;

import stubs.BlockEncoder;

/**
 * The block decoder's rules, on streams from the capture stand-in's encoder.
 */
class DecoderTest
{
	private static final int WHITE = 0xFFFFFF, RED = 0xFF0000, BLUE = 0x0000FF, BLACK = 0;

	@Test
	void blockCodesPlaceTablesAndEndTheFrame()
	{
		// 3 x 2 blocks of 8x8. The frame tables are coarse (selector 0), the advance ones fine (7).
		BlockEncoder e = new BlockEncoder(24, 16, false);
		e.selector = 0;
		e.vq(flat(WHITE), 0, 0, false);          // 5 at (0,0)
		e.jpeg(greys((x, y) -> 100), 0, 0, false, false);   // 0 at (1,0)
		e.vq(flat(RED), 1, 1, true);             // 13 at (1,1)
		e.jpeg(greys((x, y) -> 180), 0, 0, false, true);    // 4 at (2,1)
		e.jpeg(greys((x, y) -> 60), 0, 1, true, false);     // 8 at (0,1)
		e.bits(9, 4);
		e.vq(flat(BLUE), 0, 0, false);           // after the end code: not drawn at (1,1)
		e.end();
		int[] rgb = decode(e);
		assertBlock(rgb, 24, 0, 0, (x, y) -> WHITE, 0);
		assertBlock(rgb, 24, 1, 0, (x, y) -> grey(100), 3);
		assertBlock(rgb, 24, 2, 0, (x, y) -> BLACK, 0);
		assertBlock(rgb, 24, 0, 1, (x, y) -> grey(60), 3);
		assertBlock(rgb, 24, 1, 1, (x, y) -> RED, 2);
		assertBlock(rgb, 24, 2, 1, (x, y) -> grey(180), 2);
	}

	@Test
	void vqColoursComeFromTheBlockOrTheCache()
	{
		int[] four = {BLACK, WHITE, RED, BLUE};
		IntBinaryOperator pattern4 = (x, y) -> four[(x + 2 * y) % 4];
		IntBinaryOperator pattern2 = (x, y) -> (x + y) % 2 == 0 ? BLUE : WHITE;
		BlockEncoder e = new BlockEncoder(16, 8, false);
		e.vq(yuv(pattern4), 0, 0, false);        // 7: four new colours, 2 bits a pixel
		e.vq(yuv(pattern2), 0, 0, false);        // 6: two cached colours, 1 bit a pixel
		e.end();
		int[] rgb = decode(e);
		assertBlock(rgb, 16, 0, 0, pattern4, 2);
		assertBlock(rgb, 16, 1, 0, pattern2, 2);
	}

	@Test
	void dcAndAcCoefficientsDecode()
	{
		// A run of 27 zeros (ZRL) then EOB; the last coefficient alone (no EOB); DC only.
		IntBinaryOperator lowAndHigh = (x, y) -> grey((int) Math.round(128
				+ 50 * Math.cos((2 * x + 1) * 7 * Math.PI / 16) + 20 * Math.cos((2 * y + 1) * Math.PI / 16)));
		IntBinaryOperator highest = (x, y) -> grey((int) Math.round(128
				+ 37 * Math.cos((2 * x + 1) * 7 * Math.PI / 16) * Math.cos((2 * y + 1) * 7 * Math.PI / 16)));
		BlockEncoder e = new BlockEncoder(24, 8, false);
		e.selector = 0;
		e.jpeg(greys(lowAndHigh), 0, 0, false, false);
		e.jpeg(greys(highest), 0, 0, false, false);
		e.jpeg(greys((x, y) -> 90), 0, 0, false, false);
		e.end();
		int[] rgb = decode(e);
		assertBlock(rgb, 24, 0, 0, lowAndHigh, 6);
		assertBlock(rgb, 24, 1, 0, highest, 6);
		assertBlock(rgb, 24, 2, 0, (x, y) -> grey(90), 3);
	}

	private static int grey(int v)
	{
		return v << 16 | v << 8 | v;
	}

	private static int[] yuv(IntBinaryOperator rgb)
	{
		int[] out = new int[64];
		for (int i = 0; i < 64; i++)
			out[i] = BlockEncoder.yuv(rgb.applyAsInt(i % 8, i / 8));
		return out;
	}

	private static int[] flat(int rgb)
	{
		return yuv((x, y) -> rgb);
	}

	/** Y, Cb, Cr sample blocks of a grey picture. */
	private static int[][] greys(IntBinaryOperator v)
	{
		int[] c = yuv((x, y) -> grey(v.applyAsInt(x, y) & 255));
		int[][] blocks = new int[3][64];
		for (int i = 0; i < 64; i++) {
			blocks[0][i] = c[i] >> 16;
			blocks[1][i] = c[i] >> 8 & 255;
			blocks[2][i] = c[i] & 255;
		}
		return blocks;
	}

	/** Decodes the encoder's stream into 0xRRGGBB pixels; unwritten ones stay black. */
	private static int[] decode(BlockEncoder e)
	{
		byte[] buf = new byte[e.width * e.height * 3];
		Decoder d = new Decoder(new Canvas(), buf, (x, y, r, g, b) -> { });
		VideoEngineInfo info = new VideoEngineInfo();
		info.SourceModeInfo.X = info.DestinationModeInfo.X = (short) e.width;
		info.SourceModeInfo.Y = info.DestinationModeInfo.Y = (short) e.height;
		info.FrameHeader.Mode420 = (byte) (e.mode420 ? 1 : 0);
		info.FrameHeader.JPEGScaleFactor = (byte) e.scale;
		info.FrameHeader.JPEGTableSelector = (byte) e.selector;
		info.FrameHeader.AdvanceScaleFactor = (byte) e.advanceScale;
		info.FrameHeader.AdvanceTableSelector = (byte) e.advanceSelector;
		int[] words = e.words();
		info.CompressData.CompressSize = words.length * 4;
		d.decode(info, words);
		int[] rgb = new int[e.width * e.height];
		for (int i = 0; i < rgb.length; i++)
			rgb[i] = (buf[3 * i + 2] & 255) << 16 | (buf[3 * i + 1] & 255) << 8 | buf[3 * i] & 255;
		return rgb;
	}

	/** Each channel of the 8x8 block (bx,by) within tol of the expected colours. */
	private static void assertBlock(int[] rgb, int width, int bx, int by, IntBinaryOperator expected, int tol)
	{
		for (int y = 0; y < 8; y++) {
			for (int x = 0; x < 8; x++) {
				int a = rgb[(by * 8 + y) * width + bx * 8 + x], b = expected.applyAsInt(x, y);
				for (int s = 0; s < 24; s += 8)
					assertTrue(Math.abs((a >> s & 255) - (b >> s & 255)) <= tol, String.format(
							"block (%d,%d) pixel (%d,%d): %06x, expected %06x", bx, by, x, y, a, b));
			}
		}
	}
}
