/*
 * Decodes one compressed video frame from a stream of 32-bit words into an RGB byte buffer and the
 * SOC saved screen. decode reads a 4-bit code per block and dispatches on it. JPEG blocks go
 * through decodeHuffmanDataUnit and inverseDCT into YUVTile, and VQ blocks fill YUVTile from a
 * four-entry color cache. Both end in a YUV-to-RGB conversion that writes m_decodeBuf and calls
 * SetPointInSavedScreen, after which moveBlockIndex advances the position and decode repaints the
 * finished block. Lookup tables are built once in the constructor, while quantization tables, DC
 * predictors and the bit reader are reset at the start of every decode call.
 */
package com.fennolio.kvm.jviewer.soc.video;

import com.fennolio.kvm.jviewer.gui.JViewerView;
import com.fennolio.kvm.jviewer.soc.SOCIVTPPktHdr;
import com.fennolio.kvm.jviewer.soc.SOCJVVideo;
import com.fennolio.kvm.jviewer.video.JTables;

import java.util.Arrays;

public class Decoder {

	public static final int MAX_X_RESOLUTION = 1500;
	public static final int MAX_Y_RESOLUTION = 1500;

	private SOCJVVideo m_socvidClnt;
	
	/**
	 * RGB output, three bytes per pixel with a row stride of RealWIDTH pixels; setBuf can swap it
	 * between frames.
	 */
	private byte[] m_decodeBuf;
	private JViewerView m_view;
	/**
	 * Last Y, Cb and Cr written for each pixel by the 4:4:4 path, three ints per pixel at the same
	 * index as m_decodeBuf; pass-2 blocks add their deltas to these values.
	 */
	private int[] previousYUVData;
	class COMPRESSHEADER
	{
		int codesize;			// compressed codeword size in bytes (including header)
		int width;				// width   (in pixels) of image before compression
		int height;				// height  (in pixels) of image before compression
		int modes;				// block color modes
		int bwidth;				// width   (in blocks)
		int bheight;			// height  (in blocks)
		int nd0,nd1;
		int cmptype;			// compression type
		int qfactor;			// JPEG/HDCC: quantization factor
		int qfactoruv;
		int nd11,nd12,nd13,nd14,nd15;
		
	}
	/**
	 * Color cache for VQ blocks. Color holds packed 24-bit values, unpacked by decompressVQ as Y
	 * in bits 16 to 23, Cb in bits 8 to 15 and Cr in bits 0 to 7. Index maps a per-pixel bitmap
	 * value to a Color slot, and BitMapBits is the number of bits per pixel (0, 1 or 2).
	 */
	class COLOR_CACHE
	{
	  long  Color[] = new long[4];
	  char  Index[] = new char[4];
	  byte BitMapBits;
	};
	int nZeroACTerms = 0;
	short  signed_wordvalue;
	/**
	 * Joins two bytes, taken as unsigned, into (high << 8) | low; the Huffman tables key V this
	 * way by code length and position, so length 3, position 2 gives 0x0302 = 770.
	 */
	final short  WORD_hi_lo(byte high, byte low)
	{
		return ((short)((getShort(high) << 8) | getShort(low)));
	}
	
	final long getLong(int i)
	{
		return ((long)i & 0xffffffffL);
	}
	
	/**
	 * Keeps the low 16 bits, turning a short built by WORD_hi_lo back into a nonnegative array
	 * index.
	 */
	final int getInt(int i)
	{
		return (i & 0xffff);
	}
	
	final short getShort(byte b)
	{
		return ((short)((short)b & 0x00ff));
	}
	
	/**
	 * Sizes m_mask and neg_pow2 for shifts 0 to 16.
	 */
	final int POWEROFTOW = 17;
	final int LENGTH_256 = 256;
	
	byte YQ_nr ;
	byte CbQ_nr ;
	byte CrQ_nr ;
	byte m_YDC_nr ;
	byte m_CbDC_nr;
	byte m_CrDC_nr ;
	byte m_YAC_nr ;
	byte m_CbAC_nr ;
	byte m_CrAC_nr ;	
	/**
	 * One-element arrays let decodeHuffmanDataUnit update each component's running DC predictor in
	 * place; because they are static, every Decoder instance shares them.
	 */
	static short[] m_DCY = new short[1];
	static short[] DCCb = new short[1];
	static short[] DCCr = new short[1];
	
	/**
	 * Samples of one decoded block. 4:4:4 puts Y at 0, Cb at 64 and Cr at 128. 4:2:0 puts four Y
	 * blocks at 0 to 255, Cb at 256 and Cr at 320.
	 */
	int[] YUVTile = new int[3 * 256];
	/**
	 * Coefficients for up to six 8x8 units in natural order, at the same base offsets as YUVTile;
	 * decodeHuffmanDataUnit clears the whole array on every call.
	 */
	int[] m_DCT_coeff = new int[6 * 64];
	
	byte[] Y = new byte[64];
	byte Cr [] =  new byte[64];
	byte Cb [] = new byte[64];	
	
	/**
	 * RANGE_LIMIT_TABLE_SIZE / 11 is 128, the offset inverseDCT adds before its range lookup.
	 */
	final int RANGE_LIMIT_TABLE_SIZE = 11 * 128;
	
	byte rangeLimitTable[] =  new byte[RANGE_LIMIT_TABLE_SIZE];
	short rangeLimitTableShort[] =  new short[RANGE_LIMIT_TABLE_SIZE];
	
	int calculatedRGBofY[] = new int[256];
	int calculatedRGBofCrToR[]= new int[256];
	int calculatedRGBofCbToB[]= new int[256];
	int calculatedRGBofCrToG[]= new int[256];
	int calculatedRGBofCbToG[]= new int[256];
	
	int position;
	
	int SCALEFACTOR;
	int SCALEFACTORUV;
	int ADVANCESCALEFACTOR;
	int ADVANCESCALEFACTORUV;
	int selector;
	int advance_selector;
	int Mapping;
	
	byte m_Mode420 = 1;
	
	int txb;
	int tyb;
	int oldxb;
	int oldyb;
	
	long pixels;
	
	int readbuf;
	
	int m_codebuf;
	
	int m_newbuf;
	int codesize;
	/**
	 * Number of valid bits still left-aligned in m_RecvBuffer[1]; being static, it is shared
	 * across instances.
	 */
	static int m_newbits;
	COMPRESSHEADER		yheader;
	COMPRESSHEADER		uvheader;
	
	/**
	 * Bit reader state kept inside the caller's word array. Element 0 is the 32-bit window whose
	 * top bits are read next, and element 1 holds the following m_newbits bits left-aligned. Fresh
	 * words come from index SOCIVTPPktHdr.VIRTADD + _index.
	 */
	int m_RecvBuffer[];
	int _index;
	
	int WIDTH;			// Width  of the total driver screen
	int HEIGHT; 		// Height of the total driver screen
	
	/**
	 * Destination size in pixels, rounded up to the block size in decode; moveBlockIndex divides
	 * these by 8 or 16 to get blocks per column and row.
	 */
	int tmp_HEIGHTBy16;
	int tmp_WIDTHBy16;
	
	int RealWIDTH;
	int RealHEIGHT;
	
	byte[] DecodeKeys= "fedcba9876543210".getBytes();
	
	byte [] buf;
	
	byte bp ;
			
	int byte_pos;
	
	byte YH;
	byte YV;
	byte CbH;
	byte CbV;
	byte CrH;
	byte CrV;
	
	long m_QT[][];
	HuffmanTable m_HTDC[] = new HuffmanTable[4];
	HuffmanTable m_HTAC[] = new HuffmanTable[4];
	byte  tab_1[] = new byte[64];
	byte  tab_2[] = new byte[64];
	byte  tab_3[] = new byte[64];
	byte  tab_4[] = new byte[64];
	short m_Cr_tab[] = new short[256];
	short m_Cb_tab[] = new short[256];
	short m_Cr_Cb_green_tab[] = new short[256*256];
	byte d_k; /* position in vector */
	short w1,w2 ;
	int wordval;
	int m_mask[] = new int[POWEROFTOW];
	/**
	 * neg_pow2[n] is 1 - 2^n, which getKbits adds for sign extension; index 0 stays 0.
	 */
	short neg_pow2[] = new short[POWEROFTOW];
	
	public final int NO_LEAF         =0;
	public final int LEFT_LEAF       =1;
	public final int RIGHT_LEAF      =2;
	
	public final int VQ_BLOCK_START_CODE = 0;
	public final int  JPEG_BLOCK_START_CODE = 1;
	public final int  VQ_BLOCK_SKIP_CODE = 2;
	public final int  JPEG_BLOCK_SKIP_CODE = 3;
	public final int  BLOCK_START_LENGTH = 2;
	
	public final int  BLOCK_START_MASK = 3;
	public final int  BLOCK_HEADER_S_MASK = 1;
	public final int  BLOCK_HEADER_MASK = 15;
	
	public final int  VQ_HEADER_MASK = 1;
	public final int  VQ_NO_UPDATE_HEADER = 0;
	public final int  VQ_UPDATE_HEADER = 1;
	public final int  VQ_NO_UPDATE_LENGTH = 3;
	/**
	 * An update entry takes 1 flag bit, 2 index bits and 24 color bits, 27 in all; an entry
	 * without an update takes only the first 3.
	 */
	public final int  VQ_UPDATE_LENGTH = 27;
	public final int  VQ_INDEX_MASK = 3;
	public final int  VQ_COLOR_MASK = 0xFFFFFF;
	
	/**
	 * Values of the 4-bit code at the top of each block; the skip variants (8, 10, 12, 13, 14 and
	 * 15) also carry an explicit block position.
	 */
	public final int  JPEG_NO_SKIP_CODE =0;
	public final int  JPEG_NO_SKIP_PASS2_CODE =2;
	public final int  JPEG_SKIP_PASS2_CODE =10;
	public final int  LOW_JPEG_NO_SKIP_CODE =4;
	public final int  LOW_JPEG_SKIP_CODE =12;
	public final int  JPEG_SKIP_CODE =8;
	public final int  FRAME_END_CODE =9;
	public final int  VQ_NO_SKIP_1_COLOR_CODE =5;
	public final int  VQ_NO_SKIP_2_COLOR_CODE =6;
	public final int  VQ_NO_SKIP_4_COLOR_CODE =7;
	public final int  VQ_SKIP_1_COLOR_CODE =13;
	public final int  VQ_SKIP_2_COLOR_CODE =14;
	public final int  VQ_SKIP_4_COLOR_CODE =15;

	public final int  BLOCK_AST2100_START_LENGTH = 4;
    public final int  BLOCK_AST2100_SKIP_LENGTH = 20;

	/**
	 * Intermediate 8x8 result between the column pass and the row pass of inverseDCT, laid out
	 * like m_DCT_coeff.
	 */
	int workspace[] = new int[64];
	short lookBitResult;
	short[] DCT_tcoeff = new short[64];
	short[] min_code;// minor code
	short[] maj_code;// major code;
	short[] huff_values;
	/**
	 * 8-bit fixed-point factors for MULTIPLY: 362 / 256 is about 1.414, and 277 / 256 about 1.082.
	 */
	final int FIX_1_082392200 =  277;
	final int FIX_1_414213562 =  362;
	final int FIX_1_847759065 =  473;
	final int FIX_2_613125930 =  669;
	final int DCTSIZE = 8;
	final int DCTSIZE_0 = 0;
	final int DCTSIZE_1 = 8;
	final int DCTSIZE_2 = 16;
	final int DCTSIZE_3 = 24;
	final int DCTSIZE_4 = 32;
	final int DCTSIZE_5 = 40;
	final int DCTSIZE_6 = 48;
	final int DCTSIZE_7 = 56;
	int[] YValueInTile = new int[ 3 * 256];
	int[][] YValueInTile420 = new int[4][64];
	int[] CbValueInTile = new int[64];
	int[] CrValueInTile = new int[64];
	
	COLOR_CACHE m_VQ = new COLOR_CACHE();

	/**
	 * Builds the fixed tables once. Huffman slots 0 and 1 hold the luma and chroma tables,
	 * matching the table numbers set here. previousYUVData is sized for 1600 by 1600 pixels, which
	 * is 7,680,000 ints.
	 */
	public Decoder(JViewerView view,  byte[] buf, SOCJVVideo socvidClnt)
	{
		
		this.m_view = view;
		this.m_decodeBuf = buf;
		m_socvidClnt = socvidClnt;
		
		position = 0;
		
		m_YDC_nr = 0;
		m_CbDC_nr = 1;
		m_CrDC_nr = 1;
		
		m_YAC_nr = 0;
		m_CbAC_nr = 1;
		m_CrAC_nr = 1;

		d_k = 0;

		// Each entry is 1 - 2^shift, so shift 3 stores -7.
		for(int shift=1; shift < 17; shift++)
		{
			int mask = (int)(1.0-Math.pow(2, shift));
			neg_pow2[shift] = (short)(mask);
		}
		
		for(int i =0; i<4;i++)
		{
			m_HTDC[i] =  new HuffmanTable();
			m_HTAC[i] = new HuffmanTable();
		}
		
		uvheader = new COMPRESSHEADER();
		yheader = new COMPRESSHEADER();
		
		w1 = 0;
		w2 = 0;
		bp = 0;
		wordval = 0;
	
		
		m_QT = new long[4][64];
		
		initColorTable();
		initRangeLimitTable();
		initHuffmanTable();
		previousYUVData = new int[1600 * 1600 * 3];
	}

	public final void setBuf(byte[] buf)
	{
		this.m_decodeBuf = buf;
	}

	
	/**
	 * Clamping lookup. Indices 256 to 511 give index - 256, 512 to 895 give 255, 896 to 1278 give
	 * 0, and 1280 to 1407 give the index's low byte, 0 to 127. convertYUVtoRGB adds 256 to a
	 * nonnegative value, so 300 reads 255. inverseDCT offsets by 384, so a result of -1 lands at
	 * 1407 and reads 127.
	 */
	final void initRangeLimitTable()
	{
		Arrays.fill(rangeLimitTable, 0, 255, (byte) 0);
		
		for(short index=0;index<256;index++)
		{
			rangeLimitTable[256 + index] = (byte)index;
			rangeLimitTableShort[256 + index] = index;
		}
		Arrays.fill(rangeLimitTable, 512, 896, (byte) 255);
		Arrays.fill(rangeLimitTableShort, 512, 896,(short) 255);
		
		Arrays.fill(rangeLimitTable, 896, 1279, (byte) 0);
		Arrays.fill(rangeLimitTableShort, 896, 1279,(short) 0);
		
		for(short index=1280;index<1408;index++)
		{
			rangeLimitTable[index] = (byte)index;
			rangeLimitTableShort[index] = (short)((index)&0xff);
		}
	}
	
	/**
	 * Peeks at the top len bits of the window as an unsigned value without consuming them; len 4
	 * on 0x9ABCDEF0 gives 9.
	 */
	final short lookKbits(byte len)	
	{
		return ((short)((getLong(m_RecvBuffer[0]) >> (32 - len))));
	}
			
	/**
	 * Consumes len bits the same way updateReadBuf does, but first clamps _index so that a refill
	 * reads at most the last array element.
	 */
	final void skipKbits(byte len)	
	{
		if (m_newbits - len<= 0)	
		{
			if ((SOCIVTPPktHdr.VIRTADD + _index) > (m_RecvBuffer.length - 1))
				_index =  m_RecvBuffer.length - 1 - SOCIVTPPktHdr.VIRTADD;
			
			m_RecvBuffer[0] = (int) (getLong(m_RecvBuffer[0]) << len) ;
			m_RecvBuffer[0] |= ((int)((getLong(m_RecvBuffer[1]) | getLong(m_RecvBuffer[SOCIVTPPktHdr.VIRTADD + _index]) >> m_newbits)>> (32 - len))) ;
			m_RecvBuffer[1] = (int) (getLong(m_RecvBuffer[SOCIVTPPktHdr.VIRTADD + _index]) << (len - m_newbits));

			m_newbits = 32 + m_newbits - len;

			_index = _index + 1;
		}
		else
		{
			m_RecvBuffer[0] = m_RecvBuffer[0] << len;
			m_RecvBuffer[0] |= (int)(getLong(m_RecvBuffer[1]) >> (32 - len));
			m_RecvBuffer[1] = m_RecvBuffer[1] << len;

			m_newbits -= len;
		}
	}				

	/**
	 * Reads len bits as a JPEG signed magnitude. If the top bit is clear, it adds 1 - 2^len, so
	 * len 3 with bits 010 (2) gives 2 - 7 = -5, while 110 (6) stays 6.
	 */
	final short getKbits(byte len)
	{
		signed_wordvalue = lookKbits(len);
		if((1 << (len -1) & signed_wordvalue) == 0)
			signed_wordvalue += neg_pow2[len];
		skipKbits(len);
		return signed_wordvalue;
	}
	
	/**
	 * m_mask[n] becomes (0x10000 >> n) - 1, so n 0 gives 0xFFFF and n 16 gives 0.
	 */
	final void calculate_mask()
	{	
		for(byte shift=0;shift<=16;shift++)
		{
			m_mask[shift] = (int)((getLong(0x10000) >> shift) - 1);
		}
	}
	
	/**
	 * Scales each entry by 16 / scale_factor, clamps it to 1 through 255 and stores it at its
	 * zig-zag position. decode always passes 16, so entries change only through the clamp.
	 */
	byte[] setQuantizationTable(byte[] basic_table, byte scale_factor, byte[] newtable)
	{
	  int i;
	  int temp;
	  
	  for (i = 0; i < 64; i++)
	  {
		  temp = basic_table[i];
		
	    temp = temp * 16 / scale_factor;
	    
	    if (temp <= 0)
	      temp = 1;
	    if (temp > 255)
	    	temp = 255;
	    newtable[JTables.zigzag[i]] = (byte) temp;
	  }
	  return newtable;
	}

	/**
	 * Picks a base table by selector. A selector outside 0 to 7 keeps whatever the static
	 * JTables.std_luminance_qt already holds. It then fills qt in 16.16 fixed point, with the AAN
	 * scaling that inverseDCT relies on.
	 */
	void loadLuminanceQuantizationTable(long[] qt)
	{
	  byte i,j,k;

	  float aanscalefactor[] = new float[DCTSIZE];

	    aanscalefactor[0] = 1.0f;     aanscalefactor[1] = 1.387039845f;
	    aanscalefactor[2] = 1.306562965f;  aanscalefactor[3] =  1.175875602f;
	    aanscalefactor[4] = 1.0f;		  aanscalefactor[5] =  0.785694958f;
	    aanscalefactor[6] = 0.541196100f;  aanscalefactor[7] =   0.275899379f;
	    
	  byte muquant[] = new byte[64];
	  switch(selector)
	  {
	  case 0:
		  JTables.std_luminance_qt = JTables.Tbl_000Y;
		  break;
	  case 1:
		  JTables.std_luminance_qt = JTables.Tbl_014Y;
		  break;
	  case 2:
		  JTables.std_luminance_qt = JTables.Tbl_029Y;
		  break;
	  case 3:
		  JTables.std_luminance_qt = JTables.Tbl_043Y;
		  break;
	  case 4:
		  JTables.std_luminance_qt = JTables.Tbl_057Y;
		  break;
	  case 5:
		  JTables.std_luminance_qt = JTables.Tbl_071Y;
		  break;
	  case 6:
		  JTables.std_luminance_qt = JTables.Tbl_086Y;
		  break;
	  case 7:
		  JTables.std_luminance_qt = JTables.Tbl_100Y;
		  break;
	  default:
		  break;
	  }
	  
	  setQuantizationTable(JTables.std_luminance_qt, (byte)SCALEFACTOR, muquant);
	  // Reading muquant back through zigzag undoes the placement made in setQuantizationTable, so
	  // qt[i] is the clamped base value for position i.
	  for (i=0;i<=63;i++)
	  {
		 qt[i]= getShort(muquant[JTables.zigzag[i]]);
	  }
	  k=0;
	  for (i=0; i<=7;i++)
	  {
	    for (j=0; j<=7;j++)
	    {
	    	// Row i, column j is multiplied by both factors and truncated before scaling. A base
	    	// of 16 at row 1, column 1 gives 16 * 1.387 * 1.387 = 30.78, stored as 30 * 65536 =
	    	// 1966080.
	    	qt[k]  = ((int)(qt[k] * (aanscalefactor[i] * aanscalefactor[j]))) * (1<<16);
	        k++;
	    }
	  }
	 byte_pos = byte_pos + 64;
	}

	/**
	 * Same steps as the luma loader but with SCALEFACTORUV. When Mapping is 1 the base table comes
	 * from the Y set, otherwise from the UV set.
	 */
	void loadChrominanceQuantizationTable(long[] qt)
	{
	  byte i,j,k;

		float aanscalefactor[] = new float[DCTSIZE];

		aanscalefactor[0] = 1.0f;     aanscalefactor[1] = 1.387039845f;
		aanscalefactor[2] = 1.306562965f;  aanscalefactor[3] =  1.175875602f;
		aanscalefactor[4] = 1.0f;		  aanscalefactor[5] =  0.785694958f;
		aanscalefactor[6] = 0.541196100f;  aanscalefactor[7] =   0.275899379f;
	    
	  byte muquant[] = new byte[64];
	  if(Mapping == 1)
	  {
		 switch(selector)
		 {
		  case 0:
			  JTables.std_chrominance_qt = JTables.Tbl_000Y;
			  break;
		  case 1:
			  JTables.std_chrominance_qt = JTables.Tbl_014Y;
			  break;
		  case 2:
			  JTables.std_chrominance_qt = JTables.Tbl_029Y;
			  break;
		  case 3:
			  JTables.std_chrominance_qt = JTables.Tbl_043Y;
			  break;
		  case 4:
			  JTables.std_chrominance_qt = JTables.Tbl_057Y;
			  break;
		  case 5:
			  JTables.std_chrominance_qt = JTables.Tbl_071Y;
			  break;
		  case 6:
			  JTables.std_chrominance_qt = JTables.Tbl_086Y;
			  break;
		  case 7:
			  JTables.std_chrominance_qt = JTables.Tbl_100Y;
			break;
		  default:
			  break;
		  }
	  }
	  else
	  {
	      switch(selector)
	      {
	      case 0:
	    	  JTables.std_chrominance_qt = JTables.Tbl_000UV;
	    	  break;
	      case 1:
	    	  JTables.std_chrominance_qt = JTables.Tbl_014UV;
	    	  break;
	      case 2:
	    	  JTables.std_chrominance_qt = JTables.Tbl_029UV;
	    	  break;
	      case 3:
	    	  JTables.std_chrominance_qt = JTables.Tbl_043UV;
	    	  break;
	      case 4:
	    	  JTables.std_chrominance_qt = JTables.Tbl_057UV;
	    	  break;
	      case 5:
	    	  JTables.std_chrominance_qt = JTables.Tbl_071UV;
	    	  break;
	      case 6:
	    	  JTables.std_chrominance_qt = JTables.Tbl_086UV;
	    	  break;
	      case 7:
	    	  JTables.std_chrominance_qt = JTables.Tbl_100UV;
			break;
	      default:
	    	  break;
	      }
	  }

	  setQuantizationTable(JTables.std_chrominance_qt, (byte)SCALEFACTORUV, muquant);

	  for (i=0;i<=63;i++)
	  {
		  qt[i] = getShort(muquant[JTables.zigzag[i]]);
	  }
	  k=0;
	  for (i=0 ; i<=7; i++)
	  {
	    for (j=0; j<=7;j++)
	    {
	    	qt[k]  = ((int)(qt[k] * (aanscalefactor[i] * aanscalefactor[j]))) * (1<<16);
	        k++;
	    }
	  }

	  byte_pos += 64;
	}

	/**
	 * Fills m_QT[2], the pass-2 luma table, from advance_selector and ADVANCESCALEFACTOR; decode
	 * uses it for LOW_JPEG and pass-2 blocks.
	 */
	void loadPass2LuminanceQuantizationTable(long[] qt)
	{
	  byte i,j,k;

		float aanscalefactor[] = new float[DCTSIZE];

	    aanscalefactor[0] = 1.0f;     aanscalefactor[1] = 1.387039845f;
	    aanscalefactor[2] = 1.306562965f;  aanscalefactor[3] =  1.175875602f;
	    aanscalefactor[4] = 1.0f;		  aanscalefactor[5] =  0.785694958f;
	    aanscalefactor[6] = 0.541196100f;  aanscalefactor[7] =   0.275899379f;
	    
	  byte muquant[] = new byte[64];
	  
	  switch(advance_selector)
	  {
	  case 0:
		  JTables.std_luminance_qt = JTables.Tbl_000Y;
		  break;
	  case 1:
		  JTables.std_luminance_qt = JTables.Tbl_014Y;
		  break;
	  case 2:
		  JTables.std_luminance_qt = JTables.Tbl_029Y;
		  break;
	  case 3:
		  JTables.std_luminance_qt = JTables.Tbl_043Y;
		  break;
	  case 4:
		  JTables.std_luminance_qt = JTables.Tbl_057Y;
		  break;
	  case 5:
		  JTables.std_luminance_qt = JTables.Tbl_071Y;
		  break;
	  case 6:
		  JTables.std_luminance_qt = JTables.Tbl_086Y;
		  break;
	  case 7:
		  JTables.std_luminance_qt = JTables.Tbl_100Y;
		  break;
	  default:
		  break;
	  }
	  
	  setQuantizationTable(JTables.std_luminance_qt, (byte)ADVANCESCALEFACTOR, muquant);
	  for (i=0;i<=63;i++)
	  {
		 qt[i] = getShort(muquant[JTables.zigzag[i]]);
	  }
	  k=0;
	  for (i=0; i<=7;i++)
	  {
	    for (j=0; j<=7;j++)
	    {
	    	qt[k] = (int)(qt[k] * (aanscalefactor[i] * aanscalefactor[j])) * (1<<16);
	        k++;
	    }
	  }
	  byte_pos = byte_pos + 64;
	}

	/**
	 * Fills m_QT[3], the pass-2 chroma table, chosen like loadChrominanceQuantizationTable but by
	 * advance_selector.
	 */
	void loadPass2ChrominanceQuantizationTable(long[] qt)
	{
	  byte i,j,k;
	  float aanscalefactor[] = new float[DCTSIZE];

	  aanscalefactor[0] = 1.0f;     aanscalefactor[1] = 1.387039845f;
	  aanscalefactor[2] = 1.306562965f;  aanscalefactor[3] =  1.175875602f;
	  aanscalefactor[4] = 1.0f;		  aanscalefactor[5] =  0.785694958f;
	  aanscalefactor[6] = 0.541196100f;  aanscalefactor[7] =   0.275899379f;
	    
	  byte muquant[] = new byte[64];

	  if(Mapping == 1)
	  {
		 switch(advance_selector)
		 {
		  case 0:
			  JTables.std_chrominance_qt = JTables.Tbl_000Y;
			  break;
		  case 1:
			  JTables.std_chrominance_qt = JTables.Tbl_014Y;
			  break;
		  case 2:
			  JTables.std_chrominance_qt = JTables.Tbl_029Y;
			  break;
		  case 3:
			  JTables.std_chrominance_qt = JTables.Tbl_043Y;
			  break;
		  case 4:
			  JTables.std_chrominance_qt = JTables.Tbl_057Y;
			  break;
		  case 5:
			  JTables.std_chrominance_qt = JTables.Tbl_071Y;
			  break;
		  case 6:
			  JTables.std_chrominance_qt = JTables.Tbl_086Y;
			  break;
		  case 7:
			  JTables.std_chrominance_qt = JTables.Tbl_100Y;
			  break;
		  default:
			  break;
		  }
	  }
	  else
	  {
	      switch(advance_selector)
	      {
	      case 0:
	    	  JTables.std_chrominance_qt = JTables.Tbl_000UV;
	    	  break;
	      case 1:
	    	  JTables.std_chrominance_qt = JTables.Tbl_014UV;
	    	  break;
	      case 2:
	    	  JTables.std_chrominance_qt = JTables.Tbl_029UV;
	    	  break;
	      case 3:
	    	  JTables.std_chrominance_qt = JTables.Tbl_043UV;
	    	  break;
	      case 4:
	    	  JTables.std_chrominance_qt = JTables.Tbl_057UV;
	    	  break;
	      case 5:
	    	  JTables.std_chrominance_qt = JTables.Tbl_071UV;
	    	  break;
	      case 6:
	    	  JTables.std_chrominance_qt = JTables.Tbl_086UV;
	    	  break;
	      case 7:
	    	  JTables.std_chrominance_qt = JTables.Tbl_100UV;
	    	  break;
	      default:
	    	  break;
	      }
	  }

	  setQuantizationTable(JTables.std_chrominance_qt, (byte)ADVANCESCALEFACTORUV, muquant);

	  for (i=0;i<=63;i++)
	  {
		  qt[i] = getShort(muquant[JTables.zigzag[i]]);
	  }
	  k = 0;
	  for (i=0; i<=7;i++)
	  {
	    for (j=0; j<=7;j++)
	    {
	    	qt[k] = (int)(qt[k] * (aanscalefactor[i] * aanscalefactor[j])) * (1<<16);
	        k++;
	    }
	  }
	  byte_pos = byte_pos + 64;
	}

	/**
	 * Builds a canonical Huffman table. Length counts codes per length from bits[1..16], V holds
	 * the symbols keyed by WORD_hi_lo(length, position), and minor_code and major_code hold the
	 * first and last code of each length.
	 */
	HuffmanTable loadHuffmanTable(HuffmanTable hufftable, byte[] bits, short[] val, int[] lengthTable)
	{
	  byte i,j;

		// STEP 1: Copy BITS to Length
	  for (i=1;i<=16; i++)
	  {
	   hufftable.Length[i]=bits[i];
	  }
	  // STEP 2: Init V (the huffman values table)
	  int k=0;
	  for (i=1; i<=16; i++)
	  {
	    for (j=0;j<getShort(hufftable.Length[i]); j++)
	    {
	     hufftable.V[getInt(WORD_hi_lo(i, j))]= val[k++];
	    }
	  }
	   // STEP 3: Init Minor Code, Major Code
	  int code;
	  code=0;
	  // Take no length-1 codes, one of length 2 and five of length 3. Length 1 gets minor -1,
	  // length 2 gets codes 0 to 0, and length 3 gets codes 2 to 6, because code doubles after
	  // each length.
	  for (i=1; i<=16; i++)
	  {
		hufftable.minor_code[i]=(short)(code);
	    for (j=1; j<=getShort(hufftable.Length[i]); j++)
	    {
	    	code++;
	    }
	    hufftable.major_code[i]=(short)(code - 1);
	    code *= 2;

	    if (getShort(hufftable.Length[i]) == 0)
	    {
	      hufftable.minor_code[i]=-1;
	      hufftable.major_code[i]=0;
	    }
	  }
	  
	  // STEP 4: Init Len (code length for every 16 bit lookahead value)
	  hufftable.Len[0] = 2;
	  
	  // Len maps every 16-bit lookahead to its code length. lengthTable is read as (bound, length)
	  // pairs from index 2, advancing at most one pair per lookahead value, so the bounds must
	  // rise; Len[0] is set to 2 directly.
	  int index=2;
	 
	  for (int lookahead = 1; lookahead < 0xFFFF; lookahead++) 
	  { 
		  if(lookahead < lengthTable[index])
		  {
			  hufftable.Len[lookahead] = (byte)(lengthTable[index + 1] & 0xFF);
		  }
		  else
		  {
			  index = index + 2;
			  hufftable.Len[lookahead] = (byte)(lengthTable[index + 1] & 0xFF);
		  }
	  }
	  return hufftable;
	}

	/**
	 * Same steps as loadHuffmanTable, fed from the standard luma DC counts and symbols in JTables,
	 * but it fills only Length, V and the code ranges, not Len.
	 */
	HuffmanTable loadHuffmanTableYDC(HuffmanTable hufftable)
	{
	  byte i,j;

		// STEP 1: Copy BITS to Length
	  for (i=1;i<=16; i++)
	  {
	   hufftable.Length[i]=JTables.std_dc_luminance_nrcodes[i];
	  }

	  // STEP 2: Init V (the huffman values table)
	  byte k=0;
	  for (i=1; i<=16; i++)
	  {
	    for (j=0;j<getShort(hufftable.Length[i]); j++)
	    {
	     hufftable.V[getInt(WORD_hi_lo(i, j))]=JTables.std_dc_luminance_values[k++];
	    }
	  }

	  // STEP 3: Init Minor Code, Major Code
	 short code;
	  code=0;
	  for (i=1; i<=16; i++)
	  {
	    hufftable.minor_code[i]= code;
	    for (j=1; j<=getShort(hufftable.Length[i]); j++)
	    {
	    	code++;
	    }
	    hufftable.major_code[i]=(short)(code - 1);
	    code *= 2;

	    if (getShort(hufftable.Length[i]) == 0)
	    {
	      hufftable.minor_code[i]=-1;// disable
	      hufftable.major_code[i]=0;
	    }
	  }
	  return hufftable;
	}

	/**
	 * Same steps as loadHuffmanTableYDC, using the luma AC counts and symbols.
	 */
	HuffmanTable loadHuffmanTableYAC(HuffmanTable hufftable)
	{
	  byte i,j;

		// STEP 1: Copy BITS to Length
	  for (i=1;i<=16; i++)
	  {
	   hufftable.Length[i]=JTables.std_ac_luminance_nrcodes[i];
	  }

	  // STEP 2: Init V (the huffman values table)
	  byte k=0;
	  for (i=1; i<=16; i++)
	  {
	    for (j=0;j<getShort(hufftable.Length[i]); j++)
	    {
	     hufftable.V[getInt(WORD_hi_lo(i, j))]=JTables.std_ac_luminance_values[k++];
	    }
	  }

	  // STEP 3: Init Minor Code, Major Code
	 short code;
	  code=0;
	  for (i=1; i<=16; i++)
	  {
	    hufftable.minor_code[i]= code;
	    for (j=1; j<=getShort(hufftable.Length[i]); j++)
	    {
	    	code++;
	    }
	    hufftable.major_code[i]=(short)(code - 1);
	    code *= 2;

	    if (getShort(hufftable.Length[i]) == 0)
	    {
	      hufftable.minor_code[i]=-1;// disable
	      hufftable.major_code[i]=0;
	    }
	  }
	  return hufftable;
	}
	
	
	/**
	 * Decodes one 8x8 unit into m_DCT_coeff at base. The top 16 window bits pick a code length
	 * from Len, that many bits are consumed, and their offset from minor_code for that length
	 * indexes V. The whole coefficient array is cleared first, so each unit must go through
	 * inverseDCT before the next call.
	 */
	void decodeHuffmanDataUnit(byte uvTable, byte acTable, short dataPred[], short base)
	{
		byte a, zp;
		int iCategory;
		int mycoefficient;
		int hufftemp;
		short lookResult;
	  Arrays.fill(m_DCT_coeff,0);
	  // DECODE DC

	  min_code = m_HTDC[uvTable].minor_code;                    		// load the minor code;
	  huff_values = m_HTDC[uvTable].V;                                  // load huffman values;

	  hufftemp=(m_RecvBuffer[0] >> 16) & 0x0FFFF;

	  byte ucLength = m_HTDC[uvTable].Len[hufftemp];     // get the length to skip; 

	  lookResult = lookKbits(ucLength);
	  skipKbits(ucLength);

	  // This is the code's position among the codes of its length: with minor 2 and a 3-bit code
	  // of 5 it is 3, so the symbol is V[0x0303].
	  int maxcode_char = (lookResult - min_code[ucLength]) ;
	  iCategory = (byte)(huff_values[WORD_hi_lo(ucLength, (byte)maxcode_char)]);// get the minimal code;  
	 
	  // Category 0 means a zero DC difference, so the coefficient is just the predictor.
	  if( iCategory == 0 )
	  {
	    m_DCT_coeff[base + 0] = dataPred[0];
	  }
	  else		
	  {  
		 // A category of n reads n more bits as a signed difference. A predictor of 50 and a
		 // difference of -5 store 45, which becomes the new predictor.
		 int middleValue =  getKbits((byte)iCategory);
	    mycoefficient = dataPred[0] + middleValue;
	    m_DCT_coeff[base] = mycoefficient;

	    dataPred[0] = (short)m_DCT_coeff[base];            // predictor = dc mycoefficient
	  }

	  min_code = m_HTAC[acTable].minor_code;        // load the minor code;
	  huff_values = m_HTAC[acTable].V;           		// load huffman values;

	  byte k = 1;

	  do 
	  { 
		  hufftemp=(m_RecvBuffer[0] >> 16) & 0x0FFFF; 
		  
		  ucLength = m_HTAC[acTable].Len[hufftemp];
		  

	    lookResult = lookKbits(ucLength);
	    skipKbits(ucLength);

	    maxcode_char = (lookResult - min_code[ucLength]) ;
	  
	    iCategory = (byte)(huff_values[WORD_hi_lo(ucLength, (byte)maxcode_char)]);// get the minimal code; 
	    
	    // The low nibble is the coefficient's bit size and the high nibble the count of zeros
	    // before it.
	    a = (byte)(iCategory & 0x0F);  	// size of the coefficient
	    zp = (byte)((iCategory >> 4) & 0x0F);	// run of zeros before it
	    
	    if (a != 0) 
	    {
	    
	      // Symbol 0x23 means a run of two zeros and a 3-bit value: k goes from 1 to 3, the value
	      // lands at dezigzag[3], and k becomes 4.
	      k += zp;

	                                     // look it up in dezigzag;
		  mycoefficient = getKbits(a);
	      m_DCT_coeff[base + JTables.dezigzag[k]]	= mycoefficient;
	      k++;
		}
	    else // a=0
	    {
	      // Size 0 ends the unit unless the run is 15, which stands for sixteen zeros.
	      if (zp != 0x0F) 
	      {
	        return;                             // block completed, rest is set to 0
	      }
	      else
	      {
	        k += 16;                           // jpeg_ZRL, skip next 15 values 
	      }

	    }
	  } while (k < 64);
	}

	
	/**
	 * Float-based chroma tables indexed by sample value: code 228 gives (228 - 128) * 1.402 = 140
	 * in m_Cr_tab. m_Cr_Cb_green_tab is indexed by (row << 8) + col, with weight 0.71414 on row
	 * and 0.34414 on col.
	 */
	final void precalculateCrCbTables() 
	{
		for (short code = 0; code <= 255; code++)
		{
			m_Cr_tab[code] = (short)((code - 128.0) * 1.402);
		}
			
		for (short code = 0; code <= 255; code++)
		{
			m_Cb_tab[code] = (short)((code - 128.0) * 1.772);
		}
			
		for (short row = 0; row <= 255; row++)
		{
			for (short col = 0; col <= 255; col++)
			{
				m_Cr_Cb_green_tab[(row << 8) + col] = (short)(-0.34414 * (col - 128.0) - 0.71414 * (row - 128.0));
			}
		}
	}
	
	/**
	 * Maps each pixel of a 16x16 area to a chroma sample using YH and YV, which must be nonzero,
	 * then splits the map into quadrants tab_1 to tab_4: top left, top right, bottom left, bottom
	 * right. With YH = YV = 2, pixel row 5, column 9 maps to 2 * 8 + 4 = 20, in tab_2.
	 */
	void calculateTabs()
	{
		byte[] BLOCK = new byte[256];
		byte w, h;

		
		for (h = 0; h < 16; h++)
		{
			for (w = 0; w < 16; w++)
			{
				BLOCK[h * 16 + w] = (byte)((h / YV) * 8 + (w / YH));
			}
		}
		
		for (h = 0; h < 8; h++)
		{
			for (w = 0; w < 8; w++)
			{
				tab_1[h * 8 + w] = BLOCK[h * 16 + w];
			}

			for (w = 8; w < (8 + 8); w++)
			{
				tab_2[h * 8 + (w - 8)] = BLOCK[h * 16 + w];
			}
		}

		for (h = 8; h < (8 + 8); h++)
		{
			for (w = 0; w < 8; w++)
			{
				tab_3[(h - 8) * 8 + w] = BLOCK[h * 16 + w];
			}

			for (w = 8; w < (8 + 8); w++)
			{
				tab_4[(h - 8) * 8 + (w - 8)] = BLOCK[h * 16 + w];
			}
		}
	}
	
	/**
	 * Slot 0 gets the luma tables and slot 1 the chroma tables, matching the table numbers set in
	 * the constructor.
	 */
	public void initHuffmanTable() 
	{   
		m_HTDC[0] = loadHuffmanTable(m_HTDC[0], JTables.std_dc_luminance_nrcodes, JTables.std_dc_luminance_values, JTables.DC_LUMINANCE_HUFFMANCODE);
		m_HTAC[0] = loadHuffmanTable(m_HTAC[0], JTables.std_ac_luminance_nrcodes, JTables.std_ac_luminance_values, JTables.AC_LUMINANCE_HUFFMANCODE);
		m_HTDC[1] = loadHuffmanTable(m_HTDC[1], JTables.std_dc_chrominance_nrcodes, JTables.std_dc_chrominance_values, JTables.DC_CHROMINANCE_HUFFMANCODE);
		m_HTAC[1] = loadHuffmanTable(m_HTAC[1], JTables.std_ac_chrominance_nrcodes, JTables.std_ac_chrominance_values, JTables.AC_CHROMINANCE_HUFFMANCODE);
	}   
	
	/**
	 * Rounds x to 16.16 fixed point, so 1.164 gives 76284.
	 */
	final int FIX_G(double x)
	{  
		return ((int)(x * (1 << 16) + 0.5)); 
	}

	 /**
	  * Builds each sample value's RGB contribution in 16.16 fixed point with rounding; chroma
	  * tables use value - 128 and the luma table value - 16. For Y 235, 76284 * 219 + 32768
	  * shifted right by 16 gives 255, and Y 16 gives 0.
	  */
	 void initColorTable()
	 {
	    int i, x;

		int polyphase_shift = 16;

		int	ONE_HALF	= (1 << (polyphase_shift-1));
		int odd_shift=16;

	    /* Chroma contributions to R, G and B */
	    for (x = -128, i = 0; i < 256; x++, i++) {

			calculatedRGBofCrToR[i] = ( (FIX_G(1.597656) * x) + ONE_HALF) >> odd_shift;
			calculatedRGBofCbToB[i] = ( (FIX_G(2.015625) * x) + ONE_HALF) >> odd_shift;

			calculatedRGBofCrToG[i] = ( (-FIX_G(0.8125) * x) + ONE_HALF) >> odd_shift;
			calculatedRGBofCbToG[i] = ( (-FIX_G(0.390625) * x) + ONE_HALF) >> odd_shift;
	    }

		/* Luma contribution, offset by 16 (black level) */
		for (x = -16, i = 0; i < 256; x++, i++) 
			{
				calculatedRGBofY[i] = ( (FIX_G(1.164) * x) + ONE_HALF) >> odd_shift;
			}
	   
	}
	 
	/**
	 * Clears the three DC predictors and d_k along with the word state.
	 */
	void resync()
   {
      byte_pos += 2;
      byte_p(byte_pos);
      if (getShort(bp) == 255)
      {
		  /*
		   *  skip byte to be sure not to have an invalid Marker
		   */
		byte_pos++;
      }
      w1 =  WORD_hi_lo(bp, (byte)0);
      
      byte_p (byte_pos);
      if (getShort(bp) == 255)
      {
		  /*
		   *  skip byte to be sure not to have an invalid Marker
		   */
		byte_pos++;
      }
      w1 += getShort(bp);
      byte_p (byte_pos);
      if (getShort(bp) == 255)
      {
		  /*
		   *  skip byte to be sure not to have an invalid Marker
		   */
		byte_pos++;
      }
      w2 =  WORD_hi_lo(bp, (byte)0);
      byte_p (byte_pos);
      if (getShort(bp) == 255)
      {
		  /*
		   *  skip byte to be sure not to have an invalid Marker
		   */
		byte_pos++;
      } 
      w2 += getShort(bp);
	  wordval = getInt(w1);
	  d_k = 0; /* position in vector */

      m_DCY[0] = DCCb[0] = DCCr[0] = 0;
    }
	
	final byte byte_p(int temp)
	{
		return (buf[temp++]);
	}
	
	/**
	 * Multiplies by an 8-bit fixed-point factor: MULTIPLY(100, 362) = 36200 >> 8 = 141.
	 */
	final int MULTIPLY(int value,int factor)
	{
		return (( (value) * (factor) ) >> 8);
	}
	
	/**
	 * Runs a separable 8x8 inverse DCT in AAN form, with dequantization folded into m_QT, on the
	 * unit at coefficientIndex. Samples go to the same offset in YUVTile. Columns go into
	 * workspace first, then each row is finished, level-shifted and clamped.
	 */
	void inverseDCT(int coefficientIndex, byte QT_nr)
	{
	  int index;
	  int tileIndex = coefficientIndex;

	  int qt = 0;
	  int wspace = 0;

	  int tmp0, tmp1, tmp2, tmp3, tmp4, tmp5, tmp6, tmp7;
	  int tmp10, tmp11, tmp12, tmp13;
	  int z5, z10, z11, z12, z13;
	  
	  /* Pass 1: process columns. */
	  for (index=DCTSIZE; index > 0; index--, qt++, wspace++, coefficientIndex++)
	  {
		// A column whose seven AC terms are zero is constant, so its dequantized DC fills all
		// eight rows and the butterflies are skipped; nZeroACTerms counts these columns.
		if ((m_DCT_coeff[coefficientIndex + DCTSIZE_1] | m_DCT_coeff[coefficientIndex + DCTSIZE_2] |  
		    m_DCT_coeff[coefficientIndex + DCTSIZE_3] | m_DCT_coeff[coefficientIndex + DCTSIZE_4] |  
		    m_DCT_coeff[coefficientIndex + DCTSIZE_5] | m_DCT_coeff[coefficientIndex + DCTSIZE_6] | 
		    m_DCT_coeff[coefficientIndex + DCTSIZE_7]) == 0)
		{
		  /* AC terms all zero */
		  
		  tmp0 = (int)(m_DCT_coeff[coefficientIndex + DCTSIZE_0] * m_QT[QT_nr][qt + DCTSIZE_0]) >> 16; 
		  workspace[wspace + DCTSIZE_0] = tmp0;
		  workspace[wspace + DCTSIZE_1] = tmp0;
		  workspace[wspace + DCTSIZE_2] = tmp0;
		  workspace[wspace + DCTSIZE_3] = tmp0;
		  workspace[wspace + DCTSIZE_4] = tmp0;
		  workspace[wspace + DCTSIZE_5] = tmp0;
		  workspace[wspace + DCTSIZE_6] = tmp0;
		  workspace[wspace + DCTSIZE_7] = tmp0;

		  nZeroACTerms++;
		  continue;
		}
		
		/* Even part: reverse the even part of the forward DCT. */
		tmp0 = (int)(m_DCT_coeff[coefficientIndex + DCTSIZE_0] * m_QT[QT_nr][qt + DCTSIZE_0]) >> 16;
		tmp1 = (int)(m_DCT_coeff[coefficientIndex + DCTSIZE_2] * m_QT[QT_nr][qt + DCTSIZE_2]) >> 16;
		tmp2 = (int)(m_DCT_coeff[coefficientIndex + DCTSIZE_4] * m_QT[QT_nr][qt + DCTSIZE_4]) >> 16;
		tmp3 = (int)(m_DCT_coeff[coefficientIndex + DCTSIZE_6] * m_QT[QT_nr][qt + DCTSIZE_6]) >> 16;

		tmp10 = tmp0 + tmp2;
		tmp11 = tmp0 - tmp2;
		tmp13 = tmp1 + tmp3;
		tmp12 = MULTIPLY((tmp1 - tmp3), FIX_1_414213562) - tmp13;

		tmp0 = tmp10 + tmp13;
		tmp3 = tmp10 - tmp13;
		tmp1 = tmp11 + tmp12;
		tmp2 = tmp11 - tmp12;

		/* Odd part */
		tmp4 = (int)(m_DCT_coeff[coefficientIndex + DCTSIZE_1] * m_QT[QT_nr][qt + DCTSIZE_1]) >> 16;
		tmp5 = (int)(m_DCT_coeff[coefficientIndex + DCTSIZE_3] * m_QT[QT_nr][qt + DCTSIZE_3]) >> 16;
		tmp6 = (int)(m_DCT_coeff[coefficientIndex + DCTSIZE_5] * m_QT[QT_nr][qt + DCTSIZE_5]) >> 16;
		tmp7 = (int)(m_DCT_coeff[coefficientIndex + DCTSIZE_7] * m_QT[QT_nr][qt + DCTSIZE_7]) >> 16;

		z13 = tmp6 + tmp5;
		z10 = tmp6 - tmp5;
		z11 = tmp4 + tmp7;
		z12 = tmp4 - tmp7;

		tmp7 = z11 + z13;
		tmp11 = MULTIPLY((z11 - z13), FIX_1_414213562);

		z5 = MULTIPLY((z10 + z12), FIX_1_847759065);
		tmp10 = MULTIPLY(z12, FIX_1_082392200) - z5;
		tmp12 = MULTIPLY(z10, -FIX_2_613125930) + z5;

		tmp6 = tmp12 - tmp7;
		tmp5 = tmp11 - tmp6;
		tmp4 = tmp10 + tmp5;

		/* Final output stage */
		workspace[wspace + DCTSIZE_0] = tmp0 + tmp7;
		workspace[wspace + DCTSIZE_7] = tmp0 - tmp7;
		workspace[wspace + DCTSIZE_1] = tmp1 + tmp6;
		workspace[wspace + DCTSIZE_6] = tmp1 - tmp6;
		workspace[wspace + DCTSIZE_2] = tmp2 + tmp5;
		workspace[wspace + DCTSIZE_5] = tmp2 - tmp5;
		workspace[wspace + DCTSIZE_4] = tmp3 + tmp4;
		workspace[wspace + DCTSIZE_3] = tmp3 - tmp4;
	  }

	  /* Pass 2: process rows. */
	  /* Note that we must descale the results by a factor of 8 == 2**3. */

	  int workspace_ptr = 0;
	  for (index=0; index < DCTSIZE; index++) 
	  {
		int outIndex = tileIndex + DCTSIZE * index;

		/* Even part */
		tmp10 = workspace[workspace_ptr + 0] + workspace[workspace_ptr + 4];
		tmp11 = workspace[workspace_ptr + 0] - workspace[workspace_ptr + 4];
		tmp13 = workspace[workspace_ptr + 2] + workspace[workspace_ptr + 6];
		tmp12 = MULTIPLY((workspace[workspace_ptr + 2] - workspace[workspace_ptr + 6]), FIX_1_414213562) - tmp13;

		tmp0 = tmp10 + tmp13;
		tmp3 = tmp10 - tmp13;
		tmp1 = tmp11 + tmp12;
		tmp2 = tmp11 - tmp12;

		/* Odd part */
		z13 = workspace[workspace_ptr + 5] + workspace[workspace_ptr + 3];
		z10 = workspace[workspace_ptr + 5] - workspace[workspace_ptr + 3];
		z11 = workspace[workspace_ptr + 1] + workspace[workspace_ptr + 7];
		z12 = workspace[workspace_ptr + 1] - workspace[workspace_ptr + 7];

		tmp7 = z11 + z13;
		tmp11 = MULTIPLY((z11 - z13), FIX_1_414213562);

		z5 = MULTIPLY((z10 + z12), FIX_1_847759065);
		tmp10 = MULTIPLY(z12, FIX_1_082392200) - z5;
		tmp12 = MULTIPLY(z10, -FIX_2_613125930) + z5;

		tmp6 = tmp12 - tmp7;
		tmp5 = tmp11 - tmp6;
		tmp4 = tmp10 + tmp5;

		/* Final output stage, clamped through the range limit table */
		YUVTile[outIndex + 0] = rangeLimitTableShort[(RANGE_LIMIT_TABLE_SIZE / 11) + (((tmp0 + tmp7) >> 3) & 0x03ff) + 256];
		// Each result is shifted right by 3, masked to 10 bits and looked up at 384 plus that
		// value, which gives value + 128 clamped to 0 through 255: -1 gives 127, 200 gives 255 and
		// -300 gives 0.
		YUVTile[outIndex + 7] = rangeLimitTableShort[(RANGE_LIMIT_TABLE_SIZE / 11) + (((tmp0 - tmp7) >> 3) & 0x03ff) + 256];
		YUVTile[outIndex + 1] = rangeLimitTableShort[(RANGE_LIMIT_TABLE_SIZE / 11) + (((tmp1 + tmp6) >> 3) & 0x03ff) + 256];
		YUVTile[outIndex + 6] = rangeLimitTableShort[(RANGE_LIMIT_TABLE_SIZE / 11) + (((tmp1 - tmp6) >> 3) & 0x03ff) + 256];
		YUVTile[outIndex + 2] = rangeLimitTableShort[(RANGE_LIMIT_TABLE_SIZE / 11) + (((tmp2 + tmp5) >> 3) & 0x03ff) + 256];
		YUVTile[outIndex + 5] = rangeLimitTableShort[(RANGE_LIMIT_TABLE_SIZE / 11) + (((tmp2 - tmp5) >> 3) & 0x03ff) + 256];
		YUVTile[outIndex + 4] = rangeLimitTableShort[(RANGE_LIMIT_TABLE_SIZE / 11) + (((tmp3 + tmp4) >> 3) & 0x03ff) + 256];
		YUVTile[outIndex + 3] = rangeLimitTableShort[(RANGE_LIMIT_TABLE_SIZE / 11) + (((tmp3 - tmp4) >> 3) & 0x03ff) + 256];
		
		workspace_ptr += DCTSIZE;
	  }
	}

	/**
	 * Consumes a bits from the window. If element 1 holds no more than a bits, a new word is
	 * fetched. With m_newbits 3 and a 4, three bits come from element 1 and one from the new word;
	 * its other 31 bits go to element 1 and m_newbits becomes 31. When a equals m_newbits, the new
	 * word fills element 1 whole.
	 */
	final void updateReadBuf(int a)
	{
		if(m_newbits - a  <= 0)
		{
			uprdbuf_readbuf = getLong(m_RecvBuffer[_index + SOCIVTPPktHdr.VIRTADD]);
			
			_index++;
			
			m_RecvBuffer[0] = ((int)( (getLong(m_RecvBuffer[0]) << a) | ((getLong(m_RecvBuffer[1]) | uprdbuf_readbuf>>m_newbits) >> (32 - a))));
			 m_RecvBuffer[1] = (int) (uprdbuf_readbuf << (a - m_newbits));
			
			m_newbits = (32 + m_newbits) - a;
		}
		else
		{
			m_RecvBuffer[0] = (int)((getLong(m_RecvBuffer[0]) << a) | (getLong(m_RecvBuffer[1]) >> (32 - a)));
			m_RecvBuffer[1] = (int) (getLong(m_RecvBuffer[1]) << a);

			m_newbits -= a;
		}
	}
	/**
	 * Word fetched by the most recent refill in updateReadBuf.
	 */
	long uprdbuf_readbuf;
	
	/**
	 * Turns the block in YUVTile at block position (x, y) into pixels in m_decodeBuf and the saved
	 * screen. In 4:4:4 mode the block is 8x8 and each pixel's Y, Cb and Cr also go to
	 * previousYUVData for pass 2. In 4:2:0 mode it is 16x16, with one chroma sample for each 2x2
	 * group of pixels.
	 */
	void convertYUVtoRGB(int x, int y)
	{
		int i, j, a, k=0;
		byte pa=8;
		int pik = 0;
		int r  ;
		int g  ;
		int b  ;
		if(m_Mode420==0)
		{
			// YValueInTile now refers to YUVTile itself, so Y is read straight from entries 0 to
			// 63.
			YValueInTile = YUVTile;
			for (i = 0; i < 64; i++)
			{ 
				CbValueInTile[i] = YUVTile[i+64];
				CrValueInTile[i] = YUVTile[i+128];
			}

			x *= DCTSIZE;
			y *= DCTSIZE;
			int pos = y * RealWIDTH + x;
			// a limits the columns at the right edge: with RealWIDTH 1020, block 127 starts at
			// 1016, leaving 4 columns.
			a = RealWIDTH - x;
			if ((a == 0) || (a > DCTSIZE)) a = DCTSIZE;

			for (j = 0; j < DCTSIZE; j++)
		    {  
				for (i = 0; i< a; i++)
				{
					pik = (j << 3) + i;
					int index = ((pos + i)* 3);
					
					int yval = YValueInTile[pik];
					int cbval = CbValueInTile[pik];
					int crval = CrValueInTile[pik];
					
					previousYUVData[index+0] = yval;
					previousYUVData[index+1] = cbval;
					previousYUVData[index+2] = crval;
					
					// r takes the calculatedRGBofCbToB term and b the calculatedRGBofCrToR term,
					// so byte 0 of each pixel gets the Cb-driven channel and byte 2 the Cr-driven
					// one.
					r  = calculatedRGBofY[yval] + calculatedRGBofCbToB[cbval];
					g  = calculatedRGBofY[yval] + (calculatedRGBofCbToG[cbval] + calculatedRGBofCrToG[crval]);
					b  = calculatedRGBofY[yval] + calculatedRGBofCrToR[crval];
					
					// Adding 256 moves a nonnegative sum into the table's clamping range, so 100
					// reads 100 and 300 reads 255; a negative sum goes to index 0, which reads 0.
					if ( r >= 0)
						r += 256;
					else
						r = 0;
					
					if (g >= 0)
						g += 256;
					else
						g = 0;
					
					if (b >= 0)
						b += 256;
					else
						b = 0;
				
					// Rows below the last image line are skipped; a already limits the columns.
					if(index<RealWIDTH*RealHEIGHT*3)
					{
						m_decodeBuf[index+0] = rangeLimitTable[r];
						m_decodeBuf[index+1] = rangeLimitTable[g];
						m_decodeBuf[index+2] = rangeLimitTable[b];
						
						m_socvidClnt.SetPointInSavedScreen(x + i, y + j, m_decodeBuf[index+0],m_decodeBuf[index+1], m_decodeBuf[index+2]);
					}
			  }
			  pos += RealWIDTH;	
			}    
		}
		else
		{
			// This branch does not update previousYUVData, so pass-2 deltas have a base only where
			// 4:4:4 blocks were drawn.
			pik=0;
			for (int tt = 0; tt < 4; tt++) 
			{ 
				for (i = 0; i < 64; i++) 
				{
					YValueInTile420[tt][i]=YUVTile[pik];
					pik++;
				}
			}
			for (i = 0; i < 64; i++) {
				CbValueInTile[i]=YUVTile[pik];
				CrValueInTile[i]=YUVTile[pik+64];
				pik++;
			}
			a = 16;		
			if (HEIGHT == 608 && y == 37) {
				a = 8;
			}
 			x *= 16;
			y *= 16;
			int pos = y * RealWIDTH + x;
			byte writeBlockNo;
			int pvp=0;
			int pvp1=0;
			int pvp2=0;
			int pvp3=0;
			int tIndex, tIndexUV;
			int tIndex2;
			for (j = 0; j < a; j++) 
			{ // pixel
				int jTemp=(j>>3)*2;
				int jTemp2=(j>>1)<<3;
				for (i = 0; i< 16; i++) 
				{
				 
					// Pixel row j, column i falls in Y block (j >> 3) * 2 + (i >> 3), numbered 0
					// top left to 3 bottom right. Each block's counter walks it in raster order.
					// The chroma index is (j >> 1) * 8 + (i >> 1), so row 9, column 5 uses Y block
					// 2 and chroma entry 34.
					writeBlockNo = (byte) ((jTemp)+(i>>3));
					switch(writeBlockNo)
					{
						case (byte)0:
						{
							tIndex=pvp;
							pvp++;
							break;
						}
						case (byte)1:
						{
							tIndex=pvp1;
							pvp1++;
							break;
						}
						case (byte)2:
						{
							tIndex=pvp2;
							pvp2++;
							break;
						}
						default:
						{
							tIndex=pvp3;
							pvp3++;
							break;
						}
					}
					tIndex2 =  (pos + i)* 3;
					tIndexUV = (jTemp2 + (i >> 1));
					
					r  = calculatedRGBofY[YValueInTile420[writeBlockNo][tIndex]] + calculatedRGBofCbToB[CbValueInTile[tIndexUV]];
					g  = calculatedRGBofY[YValueInTile420[writeBlockNo][tIndex]] + (calculatedRGBofCbToG[CbValueInTile[tIndexUV]] + calculatedRGBofCrToG[CrValueInTile[tIndexUV]]);
		  		    b  = calculatedRGBofY[YValueInTile420[writeBlockNo][tIndex]] + calculatedRGBofCrToR[CrValueInTile[tIndexUV]];
					if ( r >= 0)
						m_decodeBuf[tIndex2+0] = rangeLimitTable[r + 256];
					else
						m_decodeBuf[tIndex2+0] = 0;
					
					if (g >= 0)
						m_decodeBuf[tIndex2+1] = rangeLimitTable[g + 256];
					else
						m_decodeBuf[tIndex2+1] = 0;
					
					if (b >= 0)
						m_decodeBuf[tIndex2+2] = rangeLimitTable[b + 256];
					else
						m_decodeBuf[tIndex2+2] = 0;
					
					m_socvidClnt.SetPointInSavedScreen(x + i, y + j, m_decodeBuf[tIndex2+0],m_decodeBuf[tIndex2+1], m_decodeBuf[tIndex2+2]);
				}
				pos += RealWIDTH;
			}
		}
	}

	/**
	 * Applies a pass-2 block as a delta: each sample minus 128 is added to the previousYUVData
	 * value and clamped, so a previous Y of 100 and a tile value of 140 give 112. previousYUVData
	 * itself is not updated, and in 4:2:0 mode the block is only logged.
	 */
	void convertYUVToRGBPass2(int x, int y)
	{
		int i, j, a;
		byte pa=8;
		int pik = 0;
		
		int r  ;
		int g  ;
		int b  ;
		
		if(m_Mode420==0)
		{
			YValueInTile = YUVTile;
			for (i = 0; i < 64; i++) 
			{ 
				CbValueInTile[i] = YUVTile[i+64];
				CrValueInTile[i] = YUVTile[i+128];
			}

			x *= DCTSIZE;
			y *= DCTSIZE;
			int pos = y * RealWIDTH + x;
			a = RealWIDTH - x;
			if ((a == 0) || (a > DCTSIZE)) a = DCTSIZE;
			
			
			for (j = 0; j < 8; j++)
		    {  
				for (i = 0; i< a; i++)
				{
					pik = (j << 3) + i;
					int index = ((pos + i)* 3);
					
					// pass 2 data is a delta against the previously decoded YUV values
					int yval = (previousYUVData[index+0]  + (YValueInTile[pik] - 128));
					int cbval = (previousYUVData[index+ 1]  + (CbValueInTile[pik] - 128));
					int crval = (previousYUVData[index+ 2]  + (CrValueInTile[pik] - 128));
					
					if (yval < 0) 
						yval = 0;
					if (yval > 255) 
						yval = 255;
					
					if (cbval < 0) 
						cbval = 0;
					if (cbval > 255) 
						cbval = 255;

					if (crval < 0) 
						crval = 0;
					if (crval > 255) 
						crval = 255;
					
					r  = calculatedRGBofY[yval] + calculatedRGBofCbToB[cbval];
					g  = calculatedRGBofY[yval] + (calculatedRGBofCbToG[cbval] + calculatedRGBofCrToG[crval]);
					b  = calculatedRGBofY[yval] + calculatedRGBofCrToR[crval];
					
					if ( r >= 0)
						r += 256;
					else
						r = 0;
					
					if (g >= 0)
						g += 256;
					else
						g = 0;
					
					if (b >= 0)
						b += 256;
					else
						b = 0;
				
					if(index < RealWIDTH*RealHEIGHT*3)
					{
						m_decodeBuf[index+0] = rangeLimitTable[r];
						m_decodeBuf[index+1] = rangeLimitTable[g];
						m_decodeBuf[index+2] = rangeLimitTable[b];
						
						m_socvidClnt.SetPointInSavedScreen(x + i, y + j, m_decodeBuf[index+0],m_decodeBuf[index+1], m_decodeBuf[index+2]);
					}
			  }
			  pos += RealWIDTH;	
			}    
		}
		else
		{
			System.out.println("Receive Pass 2 data in YUV420 mode");
		}
	}
	
	/**
	 * Decodes a block's units in stream order and converts it: 4:2:0 has four luma units then Cb
	 * and Cr, 4:4:4 one of each. Luma uses m_QT[qt] and chroma m_QT[qt + 1], so qt 0 selects the
	 * pass-1 tables and qt 2 the pass-2 tables.
	 */
	final void decompressJPEG(int x, int y, byte qt)
	{
		decodeHuffmanDataUnit(m_YDC_nr, m_YAC_nr, m_DCY, (short)0);
		inverseDCT(0, qt);

		if (m_Mode420 == 1)
		{ 
			decodeHuffmanDataUnit(m_YDC_nr, m_YAC_nr, m_DCY, (short)64);
			inverseDCT(64,qt);
			decodeHuffmanDataUnit(m_YDC_nr, m_YAC_nr, m_DCY, (short)(2 * 64));
			inverseDCT(2 * 64,qt);
			// Stores marker values in the static SOCIVTPPktHdr.gCheck while decoding the block at
			// position (0, 1).
			if((SOCIVTPPktHdr.gTxb == 0) && (SOCIVTPPktHdr.gTyb == 1))
			{
				SOCIVTPPktHdr.gCheck = 100;
			}
			decodeHuffmanDataUnit(m_YDC_nr,m_YAC_nr, m_DCY, (short)(3 * 64));
			inverseDCT(3 * 64, qt);
			if((SOCIVTPPktHdr.gTxb == 0) && (SOCIVTPPktHdr.gTyb == 1))
			{
				SOCIVTPPktHdr.gCheck = 101;
			}
			decodeHuffmanDataUnit(m_CbDC_nr,m_CbAC_nr, DCCb, (short)(4 * 64));
			inverseDCT(4 * 64, (byte)(qt+1));
			decodeHuffmanDataUnit(m_CrDC_nr,m_CrAC_nr, DCCr, (short)(5 * 64));
			inverseDCT(5 * 64, (byte)(qt+1));
		} 
		else
		{
			decodeHuffmanDataUnit(m_CbDC_nr, m_CbAC_nr, DCCb, (short)64);
			inverseDCT(64, (byte)(qt+1));
			decodeHuffmanDataUnit(m_CrDC_nr, m_CrAC_nr, DCCr, (short)(2 * 64));
			inverseDCT(2 * 64, (byte)(qt+1));
		}
		convertYUVtoRGB(x,y);
	}
	
	/**
	 * Always decodes the 4:4:4 layout of three units, at 0, 64 and 128, with luma in m_QT[qt] and
	 * chroma in m_QT[qt + 1]; decode passes qt 2.
	 */
	void decompressJPEGPass2(int x, int y, byte qt)
	{
		decodeHuffmanDataUnit(m_YDC_nr, m_YAC_nr, m_DCY, (short)0);
		inverseDCT(0,qt);
		decodeHuffmanDataUnit(m_CbDC_nr, m_CbAC_nr, DCCb, (short)64);
		inverseDCT(64, (byte)(qt + 1));
		decodeHuffmanDataUnit(m_CrDC_nr, m_CrAC_nr, DCCr, (short)128);
		inverseDCT(128, (byte)(qt + 1));
		convertYUVToRGBPass2(x,y);
	}
	
	
	/**
	 * Fills the 4:4:4 layout of YUVTile from the color cache. With BitMapBits 0 every pixel takes
	 * the color in Index[0]'s slot; otherwise each pixel reads BitMapBits bits as an Index entry.
	 * Color 0xff8080 unpacks to Y 255, Cb 128, Cr 128.
	 */
	void decompressVQ(int x, int y, byte qt) 
	{
		int kk;
		int i, k=0;

		if (m_VQ.BitMapBits == 0)
		{
			// 1 color in VQ
			for (i = 0; i < 64; i++)
			{
				YUVTile[k+0] = (char)((m_VQ.Color[m_VQ.Index[0]] & 0xff0000L) >> 16); 
				YUVTile[k+64] = (char)((m_VQ.Color[m_VQ.Index[0]] & 0xff00L) >> 8); 
				YUVTile[k+128] = (char)(m_VQ.Color[m_VQ.Index[0]] & 0xffL);
				k++;
			}
		}
		else 
		{
			// 2 or 4 colors in vectorquant
			for (i = 0; i < 64; i++) 
			{
				kk = lookKbits(m_VQ.BitMapBits);
				YUVTile[k+0] = (char)((m_VQ.Color[m_VQ.Index[kk]] & 0xff0000L) >> 16); 
				YUVTile[k+64] = (char)((m_VQ.Color[m_VQ.Index[kk]] & 0xff00L) >> 8); 
				YUVTile[k+128] = (char)(m_VQ.Color[m_VQ.Index[kk]] & 0xffL);
				k++;
				skipKbits(m_VQ.BitMapBits);
			}    
		}
		// Convert the VQ data to RGB
		convertYUVtoRGB(x, y);    
	}

	/**
	 * Advances to the next block, wrapping to the next row at the row's width in blocks and back
	 * to row 0 after the last row, then publishes the position in SOCIVTPPktHdr. A 1024-pixel
	 * width in 4:2:0 mode gives 64 blocks per row, so txb 63 moves to block 0 of the next row.
	 */
	final void moveBlockIndex()
	{
		oldxb = txb;
		oldyb = tyb;
		
		txb++;

		if(txb == (tmp_WIDTHBy16))
		{
			m_view.repaint((txb-1) * 16, (tyb) * 16, 16, 16);
		}

		if (m_Mode420 == 0)
		{
			if(txb >= (tmp_WIDTHBy16/8))
			{ 
				tyb++;

				if(tyb >= (tmp_HEIGHTBy16/8))
					tyb = 0;

				txb = 0;
			}
		} 
		else 
		{
			if(txb >= (tmp_WIDTHBy16/16))
			{
				tyb++;
				
				if(tyb >= (tmp_HEIGHTBy16/16))
				{
					tyb = 0;
				}
				txb = 0;
			}
		}			
		
		SOCIVTPPktHdr.gTxb = txb;
		SOCIVTPPktHdr.gTyb = tyb;
		
		pixels += 256;
	}
	

	/**
	 * Decodes one frame from buf, which also serves as the bit reader, until a frame end code or
	 * until _index reaches CompressSize / 4. Each block starts with a 4-bit code at the top of the
	 * window. Skip variants also carry an 8-bit column in bits 20 to 27 and an 8-bit row in bits
	 * 12 to 19 and consume 20 bits; the others consume 4.
	 */
	public void decode( VideoEngineInfo videoEng, int[] buf)
	{
		int requiredBit; 
		
		int counter = 0;
		int temp = 0;
		
		try{

		for (int i = 0; i < 4; i++) 
		{
		  m_VQ.Index[i] = (char) i;
		}
		
		 // Each frame starts the VQ cache with these four packed colors and identity indices, so a
		 // VQ block that updates no color uses them.
		 m_VQ.Color[0] = 0x8080L;
		 m_VQ.Color[1] = 0xff8080L;
		 m_VQ.Color[2] = 0x808080L;
		 m_VQ.Color[3] = 0xc08080L;
		 
		WIDTH = videoEng.SourceModeInfo.X;/* x-resolution */
		HEIGHT = videoEng.SourceModeInfo.Y;/* y-resolution */

		RealWIDTH = videoEng.SourceModeInfo.X;/* x-resolution */
		RealHEIGHT = videoEng.SourceModeInfo.Y;/* y-resolution */
		
		m_Mode420 =  videoEng.FrameHeader.Mode420;
		
		// Sizes are rounded up to the block size: 600 lines in 4:2:0 mode become 600 + 16 - 8 =
		// 608.
		if( m_Mode420 == 1 )
		{
			if(WIDTH%16 != 0)
				WIDTH = (WIDTH + 16 - (WIDTH%16));
			if(HEIGHT%16 != 0)
				HEIGHT = (HEIGHT + 16 - (HEIGHT%16));
		}
		else
		{
			if(WIDTH%8 != 0)
				WIDTH = (WIDTH + 8 - (WIDTH%8));
			if(HEIGHT%8 != 0)
				HEIGHT = (HEIGHT + 8 - (HEIGHT%8));
		}
		tmp_WIDTHBy16 = videoEng.DestinationModeInfo.X;
		tmp_HEIGHTBy16 = videoEng.DestinationModeInfo.Y;

		if(m_Mode420 == 1)
		{
			if(tmp_WIDTHBy16%16 != 0)
				tmp_WIDTHBy16 = (tmp_WIDTHBy16 + 16 - (tmp_WIDTHBy16%16));
			if(tmp_HEIGHTBy16%16 != 0)
				tmp_HEIGHTBy16 = (tmp_HEIGHTBy16 + 16 - (tmp_HEIGHTBy16%16));
		}
		else
		{
			if(tmp_WIDTHBy16%8 != 0)
				tmp_WIDTHBy16 = tmp_WIDTHBy16 + 8 - (tmp_WIDTHBy16 % 8);
			if(tmp_HEIGHTBy16%8 != 0)
				tmp_HEIGHTBy16 = tmp_HEIGHTBy16 + 8 - (tmp_HEIGHTBy16 % 8);
		}

		temp = videoEng.CompressData.CompressSize;
		// CompressSize counts bytes; the loop compares _index against this word count.
		temp = temp/4;
		
		yheader.qfactor = videoEng.FrameHeader.JPEGScaleFactor;
		yheader.height = videoEng.DestinationModeInfo.Y;
		yheader.width = videoEng.DestinationModeInfo.X;
		
		int numberOfMB = videoEng.FrameHeader.NumberOfMB;

		// A scale of 16 makes the 16 / scale_factor step in setQuantizationTable exactly 1.
		SCALEFACTOR = 0x10;	
		SCALEFACTORUV = 0x10;
		
		ADVANCESCALEFACTOR = 0x10; 
		ADVANCESCALEFACTORUV = 0x10;
		
		
		selector  = videoEng.FrameHeader.JPEGTableSelector;
		advance_selector  = videoEng.FrameHeader.AdvanceTableSelector;

		Mapping = videoEng.FrameHeader.JPEGYUVTableMapping;
		byte_pos = 0;

		// m_QT slots 0 and 1 hold the pass-1 luma and chroma tables, and slots 2 and 3 the pass-2
		// ones; decompressJPEG picks a pair by its qt argument.
		loadLuminanceQuantizationTable(m_QT[0]);
		loadChrominanceQuantizationTable(m_QT[1]);
		loadPass2LuminanceQuantizationTable(m_QT[2]);
		loadPass2ChrominanceQuantizationTable(m_QT[3]);
		// The first 64 stream bits are taken to be in buf[0] and buf[1] already, since m_newbits
		// starts at 32, and refills begin at buf[VIRTADD + 2].
		m_RecvBuffer = buf;
	      _index = 2;
		   tyb = 0;
		   txb = 0;

	   m_newbits = 32;

	   // DC predictors restart at zero for each frame.
	   DCCb[0] = DCCr[0] = m_DCY[0] = 0;  
	   
	   do
	   {
	   requiredBit = (int)((getLong(m_RecvBuffer[0]) >> 28) & 0xF);
		   	  
		if(requiredBit == JPEG_NO_SKIP_CODE) 
	    {
			updateReadBuf(4);
			decompressJPEG(txb, tyb, (byte)0);
			moveBlockIndex();
	    }
		else if(requiredBit == JPEG_SKIP_CODE)
		{
			// For a window of 0x80305000, code 8 selects JPEG_SKIP_CODE, txb becomes 3 and tyb
			// becomes 5, and 20 bits are then consumed.
			txb = (int)((getLong(m_RecvBuffer[0]) & 0xFF00000) >> 20);
			tyb = (int)((getLong(m_RecvBuffer[0]) & 0xFF000) >> 12);
			
			updateReadBuf(20);
			decompressJPEG(txb, tyb, (byte)0);
			moveBlockIndex();
		}
		else if(requiredBit == JPEG_NO_SKIP_PASS2_CODE)
		{
			updateReadBuf(4);
			decompressJPEGPass2(txb, tyb, (byte)2);
			moveBlockIndex();
		}
	    else if(requiredBit == JPEG_SKIP_PASS2_CODE) 
	    {
			txb = (int)((getLong(m_RecvBuffer[0]) & 0xFF00000) >> 20);
			tyb = (int)((getLong(m_RecvBuffer[0]) & 0xFF000) >> 12);

			updateReadBuf(20);
			decompressJPEGPass2(txb, tyb, (byte)2);
			moveBlockIndex();
	    }
	    else if(requiredBit == VQ_NO_SKIP_1_COLOR_CODE ) 
	    {
	      updateReadBuf(4);
	      m_VQ.BitMapBits = 0;
	      for (int i = 0; i < 1; i++) 
	      {
		// Bit 31 flags a color update and bits 29 and 30 pick the slot. An update takes the 24
		// bits below as the new color and consumes 27 bits; otherwise 3 bits are consumed.
		m_VQ.Index[i] = (char) ((getLong(m_RecvBuffer[0]) >> 29) &VQ_INDEX_MASK);
		if( ((getLong(m_RecvBuffer[0]) >> 31) & VQ_HEADER_MASK) == VQ_NO_UPDATE_HEADER) 
		{
		  updateReadBuf(VQ_NO_UPDATE_LENGTH);
		} 
		else 
		{
			m_VQ.Color[m_VQ.Index[i]] = ((    (getLong(m_RecvBuffer[0]) >> 5) & VQ_COLOR_MASK));
		  updateReadBuf(VQ_UPDATE_LENGTH);
		}
	      }
	      decompressVQ(txb, tyb, (byte)0);
	      moveBlockIndex();
	    }
	    else if(requiredBit == VQ_SKIP_1_COLOR_CODE ) 
	    {
			txb = (int)((getLong(m_RecvBuffer[0]) & 0xFF00000) >> 20);
			tyb = (int)((getLong(m_RecvBuffer[0]) & 0xFF000) >> 12);
		updateReadBuf(20);
		m_VQ.BitMapBits = 0;
	      	for (int i = 0; i < 1; i++) 
		{
		  m_VQ.Index[i] = (char) ((getLong(m_RecvBuffer[0]) >> 29) &VQ_INDEX_MASK);
		  if( ((getLong(m_RecvBuffer[0]) >> 31) & VQ_HEADER_MASK) == VQ_NO_UPDATE_HEADER) 
		  {
		    updateReadBuf(VQ_NO_UPDATE_LENGTH);
		  } 
		  else 
		  {
			m_VQ.Color[m_VQ.Index[i]] = (((getLong(m_RecvBuffer[0]) >> 5) & VQ_COLOR_MASK));
			updateReadBuf(VQ_UPDATE_LENGTH);
		  }
		}
		decompressVQ(txb, tyb, (byte)0);
		moveBlockIndex();
	    }
	    else if(requiredBit == VQ_NO_SKIP_2_COLOR_CODE) 
	    {
	      updateReadBuf(4);
	      m_VQ.BitMapBits = 1;
	      for (int i = 0; i < 2; i++) 
	      {
		m_VQ.Index[i] = (char) ((getLong(m_RecvBuffer[0]) >> 29) &VQ_INDEX_MASK);
		if( ((getLong(m_RecvBuffer[0]) >> 31) & VQ_HEADER_MASK) == VQ_NO_UPDATE_HEADER) 
		{
		  updateReadBuf(VQ_NO_UPDATE_LENGTH);
		} else 
		{
			m_VQ.Color[m_VQ.Index[i]] = ((    (getLong(m_RecvBuffer[0]) >> 5) & VQ_COLOR_MASK));
		  updateReadBuf(VQ_UPDATE_LENGTH);
		}
	      }
	      decompressVQ(txb, tyb, (byte)0);
	      moveBlockIndex();
	    }
	    else if(requiredBit == VQ_SKIP_2_COLOR_CODE) 
	    {
			txb = (int)((getLong(m_RecvBuffer[0]) & 0xFF00000) >> 20);
			tyb = (int)((getLong(m_RecvBuffer[0]) & 0xFF000) >> 12);

		updateReadBuf(20);
		m_VQ.BitMapBits = 1;
		for (int i = 0; i < 2; i++) 
		{
		  m_VQ.Index[i] = (char) ((getLong(m_RecvBuffer[0]) >> 29) &VQ_INDEX_MASK);
		  if( ((getLong(m_RecvBuffer[0]) >> 31) & VQ_HEADER_MASK) == VQ_NO_UPDATE_HEADER) 
		  {
		    updateReadBuf(VQ_NO_UPDATE_LENGTH);
		  } else 
		  {
			m_VQ.Color[m_VQ.Index[i]] = ((    (getLong(m_RecvBuffer[0]) >> 5) & VQ_COLOR_MASK));
		    updateReadBuf(VQ_UPDATE_LENGTH);
		  }
		}
		decompressVQ(txb, tyb, (byte)0);
		moveBlockIndex();
	    }
	    else if(requiredBit == VQ_NO_SKIP_4_COLOR_CODE ) 
	    {
	      updateReadBuf(4);
	      m_VQ.BitMapBits = 2;
	      for (int i = 0; i < 4; i++) 
	      {
		m_VQ.Index[i] = (char) ((getLong(m_RecvBuffer[0]) >> 29) &VQ_INDEX_MASK);
		if( ((getLong(m_RecvBuffer[0]) >> 31) & VQ_HEADER_MASK) == VQ_NO_UPDATE_HEADER) 
		{
		  updateReadBuf(VQ_NO_UPDATE_LENGTH);
		} 
		else 
		{
			m_VQ.Color[m_VQ.Index[i]] = ((    (getLong(m_RecvBuffer[0]) >> 5) & VQ_COLOR_MASK));
			updateReadBuf(VQ_UPDATE_LENGTH);
		}
	      }
	      decompressVQ(txb, tyb, (byte)0);
	      moveBlockIndex();
	    }
	    else if(requiredBit == VQ_SKIP_4_COLOR_CODE) 
	    {
			txb = (int)((getLong(m_RecvBuffer[0]) & 0xFF00000) >> 20);
			tyb = (int)((getLong(m_RecvBuffer[0]) & 0xFF000) >> 12);
		updateReadBuf(20);
		m_VQ.BitMapBits = 2;
		for (int i = 0; i < 4; i++) 
		{
			m_VQ.Index[i] = (char) ((getLong(m_RecvBuffer[0]) >> 29) &VQ_INDEX_MASK);
		  if( ((getLong(m_RecvBuffer[0]) >> 31) & VQ_HEADER_MASK) == VQ_NO_UPDATE_HEADER) 
		  {
		    updateReadBuf(VQ_NO_UPDATE_LENGTH);
		  } else 
		  {
			m_VQ.Color[m_VQ.Index[i]] = (((getLong(m_RecvBuffer[0]) >> 5) & VQ_COLOR_MASK));
		    updateReadBuf(VQ_UPDATE_LENGTH);
		  }
		}
		decompressVQ(txb, tyb, (byte)0);
		moveBlockIndex();
	    }
	    
	    else if(requiredBit == LOW_JPEG_NO_SKIP_CODE)
	    {
	      updateReadBuf(4);
		  decompressJPEG(txb, tyb, (byte)2);
		  moveBlockIndex();
	    }
	    else if(requiredBit == LOW_JPEG_SKIP_CODE ) 
	    {
			txb = (int)((getLong(m_RecvBuffer[0]) & 0xFF00000) >> 20);
			tyb = (int)((getLong(m_RecvBuffer[0]) & 0xFF000) >> 12);
			
		updateReadBuf(20);
		decompressJPEG(txb, tyb, (byte)2);
		moveBlockIndex();
	    }
	    else if( requiredBit == FRAME_END_CODE ) 
		{
			// Frame end returns without the per-block repaint below.
			return;
		} else 
	    {
			// An unknown code is logged, 3 bits are consumed, and the block position still
			// advances.
			System.out.println("Unknow Marco Block type " + (getLong(m_RecvBuffer[0]) >> 28) );
		  updateReadBuf(3);
		  moveBlockIndex();
	    }
	    // Repaints the block just decoded at the position saved by moveBlockIndex: 8 pixels square
	    // in 4:4:4 mode, 16 in 4:2:0.
	    int blockSize = (m_Mode420 == 0) ? DCTSIZE : 16;
	    m_view.repaint(oldxb * blockSize, oldyb * blockSize, blockSize, blockSize);
	    counter++;

		}while(_index < temp);
		}catch(Exception e){
			// Any exception, such as an index past the end of buf, is printed and ends the frame.
			e.printStackTrace();
		}
	}
}
