package agc.app.text;

/**
 * Converts wide characters to half-width characters. 
 * 
 */
public class Wide2ShortConverter implements CharConverter {
	
	/*
	JIS X 0201 半角仮名対応文字、記号：半角の記号と英数字、半角仮名
	JIS X 0208 漢字対応文字、記号：英語、中国語、日本語などの文字、記号
	※ JIS X 0201の対応文字も含む
	CP437 IBM互換文字、記号：線画素片、丸数字、㍻など
	Shift-JISEUC-JPUTF-8
	JIS X 0208対応文字の接頭辞0x81 0x144xを追加
	JIS X 0201対応文字の接頭辞0x8Eを追加

	英字	（全角）	A	B	C	D	E	F	G	H	I	J	K	L	M	N	O	P	Q	R	S	T	U	V	W	X	Y	Z	a	b	c	d	e	f	g
	（半角）	A	B	C	D	E	F	G	H	I	J	K	L	M	N	O	P	Q	R	S	T	U	V	W	X	Y	Z	a	b	c	d	e	f	g
	空白	（全角）	　						！	″	”	″＃	＄	％	＆	’	＊	＋	，－	．	／	０	１	２	３	４	５	６	７	８	９	：	；	＜	＝	＞
	（半角）		!"	"#	$	%	&	'	(	)	*	+	,	-	.	/	0	1	2	3	4	5	6	7	8	9	:	;	<	=	>
			?	@	[		]	^	_	‘	{   	｜	}	〜				
	（全角）	？	＠	【	＼	】	＾	＿	｀	｛ 	｜	｝	～				
	*/
	
	static final char[][] list={
		{'０','0'},
		{'１','1'},
		{'２','2'},
		{'３','3'},
		{'４','4'},
		{'５','5'},
		{'６','6'},
		{'７','7'},
		{'８','8'},
		{'９','9'},
		{'（','('},
		{'）',')'},
		{'＋','+'},
		{'－','-'},
		{'：',':'},
		{'；',';'},
	};
	
	
	/**
	 * Linear search of the small table. A return of 0 means no mapping, since no entry maps to
	 * NUL.
	 */
	static char _convert(char c){
		for(int i=0;i<list.length; i++){
			if( c == list[i][0] )
				return list[i][1];
		}
		// 未定義変換の場合はヌル文字を表す 0 で、置換しない。
		return 0;	
	}
	
	/**
	 * Converts wide characters to half-width characters. 
	 */
	public String convert(String target){
		
		StringBuffer b = new StringBuffer(target);
		// Length is taken once because every replacement swaps one char for one char, so indexes
		// stay valid.
		int len = b.length();
		for(int i=0; i<len; i++){
			char c = _convert(b.charAt(i));
			// Characters without a table entry are left unchanged.
			if( c != 0 )
				b.setCharAt(i, c);
		}
		return new String(b);
	}
}
